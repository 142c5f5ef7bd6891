/*
 * Maps a collection to a new list with a function, treating null or empty input as an empty list.
 */
package com.dortavik.raas.metadata.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ListUtility {

  public static <U, V> List<V> map(Collection<U> inputList, Function<U, V> mapper) {
    // Returns a new ArrayList for null or empty input, so callers need no null check on the
    // result.
    if (inputList == null || inputList.size() == 0) return new ArrayList<>();
    return inputList.stream().map(mapper).collect(Collectors.toList());
  }

}
