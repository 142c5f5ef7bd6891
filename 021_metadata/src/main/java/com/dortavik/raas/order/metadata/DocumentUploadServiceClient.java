/*
 * Declares the client contract for the document service. It can upload an order document or list
 * the documents for an order booking id, optionally narrowed by document type. Each result comes
 * wrapped in GenericResponseDto, and transport failures are raised as TransportException.
 */
package com.dortavik.raas.order.metadata;

import com.dortavik.raas.order.metadata.dto.DocumentUploadRequestDto;
import com.dortavik.raas.order.metadata.dto.response.DocumentUploadResponseDto;
import com.dortavik.raas.order.metadata.dto.response.OrderDocumentResponseDto;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;
import com.telrenor.athena.base.dto.GenericResponseDto;
import com.telrenor.athena.base.exception.TransportException;

import java.util.List;

public interface DocumentUploadServiceClient {

  /**
   * The shown implementation builds every request path from this URL and sends the token in its
   * headers, so this must be called before any other method.
   */
  void registerWebServiceUrl(String url, String token);

  GenericResponseDto<DocumentUploadResponseDto> uploadOrderDocument(
      DocumentUploadRequestDto documentUploadRequestDto) throws TransportException;

  GenericResponseDto<List<OrderDocumentResponseDto>> getDocumentByOrderBookingId(
      String orderBookingId, OrderDocumentType orderDocumentType) throws TransportException;

  GenericResponseDto<List<OrderDocumentResponseDto>> getWhatsappDocumentByOrderBookingId(
      String orderBookingId, OrderDocumentType orderDocumentType) throws TransportException;
}
