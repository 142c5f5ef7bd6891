/*
 * Turns the single-item convertTo and convertFrom of ListConverter into whole-iterable conversions
 * that build a new ArrayList in source order.
 */
package com.dortavik.raas.metadata.converter.impl;

import com.dortavik.raas.metadata.converter.ListConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts whole iterables element by element with convertTo and convertFrom; the results are
 * Lists.
 */
public abstract class AbstractListConverter<T, V> implements ListConverter<T, V> {

  @Override
  public Iterable<V> convertListTo(Iterable<T> source) {
    List<V> result = new ArrayList<>();
    // A null source gives an empty list, never null, so callers can iterate the result directly.
    if (source != null) {
      source.forEach(t -> result.add(convertTo(t)));
    }
    return result;
  }

  @Override
  public Iterable<T> convertListFrom(Iterable<V> source) {
    List<T> result = new ArrayList<>();
    if (source != null) {
      source.forEach(v -> result.add(convertFrom(v)));
    }
    return result;
  }
}
