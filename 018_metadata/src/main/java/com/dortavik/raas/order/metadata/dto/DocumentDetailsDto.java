/*
 * Describes one uploaded document file as read from JSON: its URL and an optional
 * OrderDocumentSide.
 */
package com.dortavik.raas.order.metadata.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.order.metadata.enums.OrderDocumentSide;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumentDetailsDto {

  @JsonProperty("documentUrl")
  @NotNull
  private String documentUrl;

  /**
   * The JSON key documentSubType maps onto a field with a different name, so renaming the field
   * leaves the wire format unchanged.
   */
  @JsonProperty("documentSubType")
  private OrderDocumentSide orderDocumentSubType;

}
