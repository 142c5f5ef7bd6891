/*
 * Pairs a list of order booking ids with one matching status; Lombok generates the builder,
 * constructors, getters and setters.
 */
package com.dortavik.raas.matching.dtos;

import com.dortavik.raas.matching.enums.MatchingStatusEnum;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
@Builder
public class OrderMatchBulkResponseDto {
    /**
     * Public, so callers can bypass the generated accessors; stays null unless set.
     */
    public List<String> orderBookingId;
    private MatchingStatusEnum matchingStatusEnum;
}
