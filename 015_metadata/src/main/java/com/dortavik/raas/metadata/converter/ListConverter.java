/*
 * Extends the two-way mapping contract with conversions of whole iterables in each direction.
 */
package com.dortavik.raas.metadata.converter;

public interface ListConverter<T, V> extends Converter<T, V> {

  Iterable<V> convertListTo(Iterable<T> source);

  Iterable<T> convertListFrom(Iterable<V> source);


}
