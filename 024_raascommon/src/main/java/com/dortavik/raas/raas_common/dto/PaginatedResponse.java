package com.dortavik.raas.raas_common.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of a listing with the total count of all elements; travels as JSON between services.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PaginatedResponse<T> implements Page<T> {

  private List<T> content;

  private long totalElements;

  private int pageNumber;

  private int pageSize;
}
