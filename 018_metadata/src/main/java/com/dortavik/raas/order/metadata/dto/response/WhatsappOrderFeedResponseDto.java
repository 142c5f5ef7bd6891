package com.dortavik.raas.order.metadata.dto.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The WhatsApp order feed of one user, under the JSON key orders.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class WhatsappOrderFeedResponseDto {
  @JsonProperty("orders")
  private List<WhatsappFeedOrderDto> orders;
}
