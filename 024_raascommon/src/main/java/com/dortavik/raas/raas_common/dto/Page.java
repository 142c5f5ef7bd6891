/*
 * Describes one page of results: its position, size, overall total and items.
 */
package com.dortavik.raas.raas_common.dto;

import java.util.List;

public interface Page<T> {

  int getPageNumber();

  int getPageSize();

  long getTotalElements();

  List<T> getContent();
}
