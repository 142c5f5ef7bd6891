/*
 * Static helpers that filter map entries by key, group a list into one list per key and transform
 * map values. Each returns an immutable empty map for null or empty input.
 */
package com.dortavik.raas.metadata.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class MapUtility {


  /**
   * Keeps the entries whose key is in keysToRetain; for example {a=1, b=2} with [a] gives {a=1}.
   */
  public static <K, V> Map<K, V> filterByKeysIn(Map<K, V> inputMap, Collection<K> keysToRetain) {
    return filterEntries(inputMap, keysToRetain::contains);
  }

  /**
   * Collectors.toMap throws NullPointerException if a kept value is null. A non-empty input always
   * yields a new map, even if no entry passes the filter.
   */
  private static <K, V> Map<K, V> filterEntries(Map<K, V> inputMap, Predicate<K> p) {
    if (null == inputMap || inputMap.size() == 0) {
      return Collections.emptyMap();
    }
    return inputMap.entrySet().stream()
        .filter(e -> p.test(e.getKey()))
        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
  }

  /**
   * Groups the items by key into a HashMap of lists, keeping input order within each list; for
   * example [j1(A), j2(B), j3(A)] gives {A=[j1, j3], B=[j2]}. groupingBy throws if the function
   * returns a null key.
   */
  public static <I, K> Map<K, List<I>> collectListAsMap(List<I> jobs, Function<I, K> jobStatusFunction) {
    if (null == jobs || jobs.size() == 0) {
      return Collections.emptyMap();
    }
    return jobs.stream().collect(Collectors.groupingBy(jobStatusFunction, HashMap::new, Collectors.toList()));
  }

  /**
   * Drops the entries whose key is in keysUsedForEviction; a null collection throws only when the
   * map has entries, because the lambda runs only per entry.
   */
  public static <K, V> Map<K, V> filterByKeysNotIn(Map<K, V> inputMap, Collection<K> keysUsedForEviction) {
    return filterEntries(inputMap, k -> !keysUsedForEviction.contains(k));
  }

  /**
   * Keeps each key and applies f to its value; if f returns null, toMap throws
   * NullPointerException.
   */
  public static <K, V, O> Map<K, O> mapValues(Map<K, V> inputMap, Function<V, O> f) {
    if (null == inputMap || inputMap.size() == 0) {
      return Collections.emptyMap();
    }
    return inputMap.entrySet().stream()
        .collect(Collectors.toMap(Map.Entry::getKey, e -> f.apply(e.getValue())));
  }

}
