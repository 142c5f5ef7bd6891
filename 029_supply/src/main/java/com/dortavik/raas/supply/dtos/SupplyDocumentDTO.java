package com.dortavik.raas.supply.dtos;

import com.dortavik.raas.order.metadata.enums.OrderDocumentType;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One order document for the supply app: its type (copied from order metadata's reply) and the
 * front and back images as Base64.
 */
@Getter
@Setter
@NoArgsConstructor
public class SupplyDocumentDTO {
  private OrderDocumentType orderDocumentType;
  private String front;
  private String back;
}
