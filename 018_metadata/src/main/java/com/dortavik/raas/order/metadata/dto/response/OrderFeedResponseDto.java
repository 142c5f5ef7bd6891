/*
 * Returns a feed of orders under the JSON key orders and adds a count key that is computed from
 * that list during serialization rather than stored in a field.
 */
package com.dortavik.raas.order.metadata.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@Setter
@Data
@AllArgsConstructor
@Builder
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderFeedResponseDto {

  @JsonProperty("orders")
  List<FeedOrderDto> orders;

  // Serialized as "count": the number of orders, or null when there is no order list
  @JsonProperty("count")
  private Integer getTotalCount() {
    // An empty list gives 0, not null, and three orders give 3; the method is private, so only
    // Jackson reads it, through its annotation.
    return Optional.ofNullable(orders).map(List::size).orElse(null);
  }
}
