/*
 * Pairs an OrderDocumentType with that document's details, so one object gives the kind of
 * document together with its booking id, URLs and number.
 */
package com.dortavik.raas.order.metadata.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dortavik.raas.order.metadata.enums.OrderDocumentType;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Data
@AllArgsConstructor
@NoArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
@Builder
@JsonIgnoreProperties(ignoreUnknown = true)
@ToString
public class OrderDocumentResponseDto {
  private OrderDocumentType orderDocumentType;

  /**
   * Despite the plural name, this holds one OrderDocumentDetailDto rather than a collection and
   * maps to a nested JSON object.
   */
  private OrderDocumentDetailDto orderDocumentDetailDtos;
}
