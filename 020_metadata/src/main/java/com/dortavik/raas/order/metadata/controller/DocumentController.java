/*
 * Exposes order document endpoints under /document: one uploads documents described in a JSON
 * body, and two list the documents of an order booking id, the second serving the WhatsApp
 * variant. Each handler passes its input straight to OrderDocumentService and wraps the result in
 * GenericResponseDto, and no validation or error handling happens here.
 */
package com.dortavik.raas.order.metadata.controller;

import com.dortavik.raas.order.metadata.dto.DocumentUploadRequestDto;
import com.dortavik.raas.order.metadata.dto.response.DocumentUploadResponseDto;
import com.dortavik.raas.order.metadata.dto.response.OrderDocumentResponseDto;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;
import com.dortavik.raas.order.metadata.service.document.OrderDocumentService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/document")
public class DocumentController {

  private static final Logger log = LoggerFactory.getLogger(DocumentController.class);

  @Autowired
  private OrderDocumentService orderDocumentService;

  /**
   * The body is bound from JSON as a DocumentUploadRequestDto and handed to uploadDocuments
   * unchanged.
   */
  @PostMapping(value = "/upload")
  @ResponseBody
  public GenericResponseDto<DocumentUploadResponseDto> uploadOrderDocuments(
      @RequestBody final DocumentUploadRequestDto documentUploadRequestDto) {
    return new GenericResponseDto<>(orderDocumentService.uploadDocuments(documentUploadRequestDto));
  }

  /**
   * The optional orderDocumentType header is converted to the enum by constant name; when it is
   * absent the service receives null, and an unknown name fails conversion with a 400 before the
   * service is called.
   */
  @GetMapping(value = "/{order_booking_id}")
  @ResponseBody
  public GenericResponseDto<List<OrderDocumentResponseDto>> getDocumentByOrderBookingId(
      @PathVariable("order_booking_id") final String orderBookingId,
      @RequestHeader(value = "orderDocumentType", required = false)
      final OrderDocumentType orderDocumentType) {
    return new GenericResponseDto<>(orderDocumentService
        .getDocumentByOrderBookingId(orderBookingId, orderDocumentType));
  }

  /**
   * Same contract as the lookup above, but it delegates to getWhatsappDocumentByOrderBookingId, so
   * any difference in the returned list is decided by the service.
   */
  @GetMapping(value = "/whatsapp/{order_booking_id}")
  @ResponseBody
  public GenericResponseDto<List<OrderDocumentResponseDto>> getWhatsappDocumentByOrderBookingId(
      @PathVariable("order_booking_id") final String orderBookingId,
      @RequestHeader(value = "orderDocumentType", required = false)
      final OrderDocumentType orderDocumentType) {
    return new GenericResponseDto<>(orderDocumentService
        .getWhatsappDocumentByOrderBookingId(orderBookingId, orderDocumentType));
  }

}
