/*
 * Holds the JSON fields of an order cancellation request in a serializable bean with
 * Lombok-generated accessors and constructors.
 */
package com.dortavik.raas.order.metadata.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class OrderCancelRequest implements Serializable {

  /**
   * Only this field is validated; userId and cancellationReason may be absent or null.
   */
  @NotNull(message = "Order booking Id cannot be null")
  @JsonProperty("orderBookingId")
  private String orderBookingId;

  @JsonProperty("userId")
  private Integer userId;

  @JsonProperty("cancellationReason")
  private String cancellationReason;
}
