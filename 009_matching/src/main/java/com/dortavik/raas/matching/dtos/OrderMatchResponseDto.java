/*
 * Holds the matching service's reply for one order: the booking id and its matching status. Cancel
 * returns one of these, and save returns a list.
 */
package com.dortavik.raas.matching.dtos;

import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import lombok.Builder;
import lombok.Setter;

@Builder
public class OrderMatchResponseDto {

    /**
     * Public, unlike matchingStatusEnum, which can be reached only through its getter and setter.
     */
    @Setter
    public String orderBookingId;

    @Setter
    private MatchingStatusEnum matchingStatusEnum;

    public OrderMatchResponseDto(String orderBookingId, MatchingStatusEnum matchingStatusEnum) {
        this.orderBookingId = orderBookingId;
        this.matchingStatusEnum = matchingStatusEnum;
    }

    public OrderMatchResponseDto() {
    }

    public String getOrderBookingId() {
        return orderBookingId;
    }

    public MatchingStatusEnum getMatchingStatusEnum() {
        return matchingStatusEnum;
    }

}
