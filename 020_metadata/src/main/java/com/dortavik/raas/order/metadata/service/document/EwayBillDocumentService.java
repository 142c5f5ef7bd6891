/*
 * Handles EWAYBILL uploads. It looks up the order, then passes the numeric document number, the
 * order and the vehicle number to EwayBillService for validation and storage. Only after that does
 * it save the document row and report SUCCESS.
 */
package com.dortavik.raas.order.metadata.service.document;

import com.dortavik.raas.order.metadata.dto.DocumentUploadRequestDto;
import com.dortavik.raas.order.metadata.dto.response.DocumentUploadResponseDto;
import com.dortavik.raas.order.metadata.entity.order.OrderDetail;
import com.dortavik.raas.order.metadata.enums.ResponseEnum;
import com.dortavik.raas.order.metadata.service.EwayBillService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EwayBillDocumentService extends DocumentAbstractService {

  @Autowired private EwayBillService ewayBillService;

  @Override
  protected DocumentUploadResponseDto uploadDocument(
      DocumentUploadRequestDto documentUploadRequestDto) {

    OrderDetail order = validateAndGetOrderByBookingId(documentUploadRequestDto.getOrderBookingId());
    // The document number must parse as a long; a null or non-numeric value throws
    // NumberFormatException before the document row is written. The e-way bill step runs before
    // saveDocument, and this method declares no transaction of its own.
    ewayBillService.validateAndSaveEwayBillDetails(Long.parseLong(documentUploadRequestDto.getDocumentNumber()), order,
            documentUploadRequestDto.getVehicleNumber());
    saveDocument(documentUploadRequestDto);
    return DocumentUploadResponseDto
        .builder()
        .responseEnum(ResponseEnum.SUCCESS)
        .build();
  }
}
