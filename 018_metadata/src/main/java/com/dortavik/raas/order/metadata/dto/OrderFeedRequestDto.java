/*
 * Request body for an order feed, with user ids and a feed type; Jackson skips unknown JSON
 * properties.
 */
package com.dortavik.raas.order.metadata.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dortavik.raas.order.metadata.enums.OrderFeedType;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@Builder
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
@ToString(callSuper = true)
@EqualsAndHashCode
public class OrderFeedRequestDto {

    /**
     * The check runs only under bean validation and rejects only a null list, so an empty list
     * passes.
     */
    @NotNull(message = "UserId cannot be null")
    @JsonProperty("userIds")
    private List<Integer> userIds;

    /**
     * Unconstrained, so an absent feed type stays null.
     */
    @JsonProperty("orderFeedType")
    private OrderFeedType orderFeedType;

}
