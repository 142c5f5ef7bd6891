/*
 * Two-way mapping contract between a type T and a type V.
 */
package com.dortavik.raas.metadata.converter;

public interface Converter<T, V> {

  V convertTo(T t);

  T convertFrom(V v);


}
