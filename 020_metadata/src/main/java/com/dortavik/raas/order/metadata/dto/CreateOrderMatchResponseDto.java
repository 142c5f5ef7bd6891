/*
 * Carries the result of creating an order match back to API callers: the order booking id paired
 * with its matching status, with Lombok generating accessors, builder, equality and toString.
 */
package com.dortavik.raas.order.metadata.dto;

import com.dortavik.raas.matching.enums.MatchingStatusEnum;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * This class represents created order matching response dto over api level
 *
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString(callSuper = true)
@EqualsAndHashCode
public class CreateOrderMatchResponseDto{

    private String orderBookingId;

    private MatchingStatusEnum matchingStatusEnum;
}
