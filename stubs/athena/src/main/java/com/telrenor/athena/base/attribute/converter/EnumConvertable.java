// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.attribute.converter;

/** An enum stored in the database by its integer code. */
public interface EnumConvertable<E> {

    Integer getCode();

    E getByCode(Integer code);
}
