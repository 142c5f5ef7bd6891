/*
 * Contract for uploading a file and a supporting file of a given OrderDocumentType and consignment
 * format for a supply vehicle id, which returns DocumentDetailsDto entries, and for reading a
 * document back by order id and type.
 */
package com.dortavik.raas.supply.service;

import com.dortavik.raas.order.metadata.dto.DocumentDetailsDto;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;
import com.dortavik.raas.supply.dtos.SupplyDocumentResponseDTO;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface OrderService {

  List<DocumentDetailsDto> uploadDocument(
      String supplyVehicleId,
      OrderDocumentType documentType,
      String consignmentFormat,
      MultipartFile file,
      MultipartFile supportingFile);

  SupplyDocumentResponseDTO getDocument(String orderId, OrderDocumentType orderDocumentType);
}
