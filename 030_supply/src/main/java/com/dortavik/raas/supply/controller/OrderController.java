/*
 * Exposes order document endpoints under /order that pass straight through to OrderService and
 * wrap its result in GenericResponseDto; the controller holds no logic or state of its own. The
 * POST takes a multipart upload of a front image, with an optional back image and an optional
 * document number. The GET returns the stored document details of one type for an order. The
 * service arrives through the Lombok-generated constructor.
 */
package com.dortavik.raas.supply.controller;

import com.dortavik.raas.order.metadata.dto.DocumentDetailsDto;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;
import com.dortavik.raas.supply.dtos.SupplyDocumentResponseDTO;
import com.dortavik.raas.supply.service.OrderService;
import com.telrenor.athena.base.dto.GenericResponseDto;

import io.swagger.annotations.ApiImplicitParam;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/order")
@AllArgsConstructor(onConstructor = @__(@Autowired))
public class OrderController {

  private final OrderService orderService;

  /**
   * document-type is bound to the OrderDocumentType enum by constant name, so a value matching no
   * constant is rejected during binding before this method runs. The Authorization entry only
   * documents the header for Swagger.
   */
  @ApiImplicitParam(
      name = "Authorization",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @PostMapping(value = "/document/{order-id}", consumes = {MediaType.MULTIPART_FORM_DATA_VALUE})
  public GenericResponseDto<List<DocumentDetailsDto>> uploadDocument(
      @PathVariable("order-id") String orderId,
      @RequestParam("document-type") OrderDocumentType documentType,
      @RequestParam("document-front") MultipartFile documentFront,
      @RequestParam(value = "document-back", required = false) MultipartFile documentBack,
      @RequestParam(value = "document-number", required = false) String documentNumber) {
    // The document number goes before the two files here, so any change to the service's parameter
    // order must be mirrored in this call; documentBack and documentNumber are null when omitted.
    return new GenericResponseDto< >(orderService.uploadDocument(orderId, documentType, documentNumber, documentFront, documentBack));
  }

  @ApiImplicitParam(
      name = "Authorization",
      value = "Authorization Key",
      required = true,
      dataType = "string",
      paramType = "header")
  @GetMapping(value = "/get/{order-id}")
  public GenericResponseDto<SupplyDocumentResponseDTO> uploadDocument(
      @PathVariable("order-id") String orderId,
      @RequestParam("document-type") OrderDocumentType documentType) {
    // Read path: the order id and document type alone decide which stored document the service
    // returns.
    return new GenericResponseDto< >(orderService.getDocument(orderId, documentType));
  }
}
