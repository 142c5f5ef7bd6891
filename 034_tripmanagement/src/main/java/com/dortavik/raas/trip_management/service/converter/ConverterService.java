package com.dortavik.raas.trip_management.service.converter;

/**
 * @param <T> Entity
 * @param <Y> DTO
 */
public interface ConverterService<T, Y> {

  Y convertFrom(T entity);

  T convertTo(Y dto);
}
