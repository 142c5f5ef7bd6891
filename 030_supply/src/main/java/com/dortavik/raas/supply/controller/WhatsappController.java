/*
 * Serves order documents by order id under /whatsapp. Each of the two GET endpoints calls
 * OrderService.getDocument with a fixed document type, invoice or EPOD, and wraps the result in
 * GenericResponseDto.
 */
package com.dortavik.raas.supply.controller;

import com.dortavik.raas.order.metadata.enums.OrderDocumentType;
import com.dortavik.raas.supply.dtos.SupplyDocumentResponseDTO;
import com.dortavik.raas.supply.service.OrderService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor(onConstructor = @__(@Autowired))
@RequestMapping("/whatsapp")
public class WhatsappController {

  private final OrderService orderService;

  /**
   * The path segment is named order-id, which is not a valid Java identifier, so the PathVariable
   * name binds it explicitly.
   */
  @GetMapping("/getInvoice/{order-id}")
  public GenericResponseDto<SupplyDocumentResponseDTO> getInvoice(@PathVariable("order-id") String orderId) {
    return new GenericResponseDto<>(orderService.getDocument(orderId, OrderDocumentType.INVOICE));
  }

  /**
   * Identical to getInvoice except for the document type passed to the service.
   */
  @GetMapping("/getEPOD/{order-id}")
  public GenericResponseDto<SupplyDocumentResponseDTO> getEPOD(@PathVariable("order-id") String orderId) {
    return new GenericResponseDto<>(orderService.getDocument(orderId, OrderDocumentType.EPOD));
  }
}
