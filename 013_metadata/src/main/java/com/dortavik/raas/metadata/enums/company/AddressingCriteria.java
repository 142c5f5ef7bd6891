/*
 * Addressing criteria with integer codes spaced by ten, each with matching text. Jackson writes
 * and reads the code, and EnumConvertable lookups use the same code as their key.
 */
package com.dortavik.raas.metadata.enums.company;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;
import com.telrenor.athena.base.utils.EnumMapper;

import java.util.function.Function;

public enum AddressingCriteria implements EnumConvertable<AddressingCriteria>{
    FIXED(0,"FIXED"),
    TRIP_ORIGIN(10,"TRIP_ORIGIN"),
    TRIP_END(20,"TRIP_END");

    /**
     * Built once at class initialisation from each constant's getCode; every lookup by code goes
     * through this function.
     */
    private static final Function<Integer, AddressingCriteria> lookupByCodeFunc =
            EnumMapper.lookupMap(AddressingCriteria.class, AddressingCriteria::getCode);

    /**
     * Jackson calls this with the integer it reads, so 10 yields TRIP_ORIGIN; what an unknown code
     * gives depends on the lookup function.
     */
    @JsonCreator
    public static AddressingCriteria findByCode(Integer code) {
        return lookupByCodeFunc.apply(code);
    }

    @Override
    public AddressingCriteria getByCode(Integer code) {
        return findByCode(code);
    }

    private Integer code;
    private String value;
    public String getValue() {
        return value;
    }
    AddressingCriteria(Integer code,String value){
        this.code = code;
        this.value = value;
    }

    /**
     * Jackson serialises a constant as this number rather than its name, so TRIP_END becomes 20.
     */
    @JsonValue
    public Integer getCode() {
        return this.code;
    }

}
