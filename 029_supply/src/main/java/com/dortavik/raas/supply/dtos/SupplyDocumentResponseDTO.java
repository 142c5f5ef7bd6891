/*
 * Groups the documents of one order: the order id, a single document type, and two lists, one of
 * order document response DTOs and one of supply document DTOs, with Lombok accessors, a builder
 * and both constructors.
 */
package com.dortavik.raas.supply.dtos;

import com.dortavik.raas.order.metadata.dto.response.OrderDocumentResponseDto;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SupplyDocumentResponseDTO {

  List<OrderDocumentResponseDto> orderDocumentResponseDtos;
  private String orderId;
  private OrderDocumentType orderDocumentType;
  private List<SupplyDocumentDTO> supplyDocumentDTOList;
}
