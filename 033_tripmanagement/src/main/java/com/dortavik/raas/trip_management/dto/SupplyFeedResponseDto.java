/*
 * Wraps one page of supply feed entries with a total count; Lombok generates accessors, builder
 * and constructors.
 */
package com.dortavik.raas.trip_management.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SupplyFeedResponseDto {
    private List<SupplyFeedDto> supplyFeedDtoList;
    private Long totalElements;
}
