// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.attribute.converter;

import javax.persistence.AttributeConverter;

/** JPA converter storing an enum's code; a subclass names the enum by any of its constants. */
public abstract class AbstractConverter implements AttributeConverter<EnumConvertable, Integer> {

    public abstract EnumConvertable getConvertableEnum();

    @Override
    public Integer convertToDatabaseColumn(EnumConvertable attribute) {
        return attribute == null ? null : attribute.getCode();
    }

    @Override
    public EnumConvertable convertToEntityAttribute(Integer code) {
        return code == null ? null : (EnumConvertable) getConvertableEnum().getByCode(code);
    }
}
