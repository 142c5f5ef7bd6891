/*
 * A single aggregation mode, PER_TRIP with code 0. Jackson writes and reads it as its integer
 * code, and EnumConvertable resolves it through the same lookup.
 */
package com.dortavik.raas.metadata.enums.company;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;
import com.telrenor.athena.base.utils.EnumMapper;

import java.util.function.Function;

public enum AggregationMode implements EnumConvertable<AggregationMode>{
    PER_TRIP(0,"PER_TRIP");

    /**
     * Created at class initialisation by mapping each constant's code; findByCode and getByCode
     * both delegate to it.
     */
    private static final Function<Integer, AggregationMode> lookupByCodeFunc =
            EnumMapper.lookupMap(AggregationMode.class, AggregationMode::getCode);

    @JsonCreator
    public static AggregationMode findByCode(Integer code) {
        return lookupByCodeFunc.apply(code);
    }

    /**
     * The instance form of findByCode that EnumConvertable requires; it ignores the receiver, so
     * any constant can resolve any code.
     */
    @Override
    public AggregationMode getByCode(Integer code) {
        return findByCode(code);
    }

    private Integer code;
    private String value;
    public String getValue() {
        return value;
    }
    AggregationMode(Integer code, String value){
        this.code = code;
        this.value = value;
    }

    /**
     * Marked as the JSON value, so PER_TRIP serialises as 0.
     */
    @JsonValue
    public Integer getCode() {
        return this.code;
    }

}
