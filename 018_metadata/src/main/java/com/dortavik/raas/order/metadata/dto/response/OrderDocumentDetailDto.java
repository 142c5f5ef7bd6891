/*
 * Holds one order booking's document details as plain strings: front and back URLs and a document
 * number, with JSON keys taken from the Lombok getter names.
 */
package com.dortavik.raas.order.metadata.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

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
public class OrderDocumentDetailDto {

  /**
   * Ties the document to its order by the booking id string.
   */
  private String orderBookingId;

  private String documentFrontUrl;

  private String documentBackUrl;

  private String documentNumber;

}
