/*
 * Response to an order cancel, giving the booking id, the numeric order id and a status code, each
 * bound to a JSON key of the same name; unknown keys are skipped on read.
 */
package com.dortavik.raas.order.metadata.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@NoArgsConstructor
@Setter
@Data
@AllArgsConstructor
@Builder
@FieldDefaults(level = AccessLevel.PRIVATE)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderCancelResponseDto {

  @JsonProperty("orderBookingId")
  private String orderBookingId;

  @JsonProperty("orderId")
  private Long orderId;

  /**
   * Boxed Integer, so a reply without a status leaves this null rather than zero.
   */
  @JsonProperty("status")
  private Integer status;

}
