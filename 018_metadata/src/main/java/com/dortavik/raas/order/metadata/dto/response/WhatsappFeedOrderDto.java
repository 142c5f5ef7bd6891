/*
 * Holds the order fields of a WhatsApp feed response for Jackson, which skips unknown JSON keys on
 * read and leaves null fields out on write.
 */
package com.dortavik.raas.order.metadata.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WhatsappFeedOrderDto {

  @JsonProperty(value = "orderBookingId")
  private String orderBookingId;

  @JsonProperty(value = "consignorName")
  private String consignorName;

  @JsonProperty(value = "sourceConsignorLaneCode")
  private String sourceConsignorLaneCode;

  @JsonProperty(value = "destinationConsignorLaneCode")
  private String destinationConsignorLaneCode;

  @JsonProperty(value = "vehicleNumber")
  private String vehicleNumber;
}
