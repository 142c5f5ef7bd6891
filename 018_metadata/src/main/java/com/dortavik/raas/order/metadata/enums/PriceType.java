/*
 * Holds the price types with a code and a description; only BASE_RATE, with code 1, is defined. A
 * code resolves to its constant through the function EnumMapper builds from getCode.
 */
package com.dortavik.raas.order.metadata.enums;

import com.telrenor.athena.utility.service.EnumMapper;

import java.util.function.Function;

public enum PriceType {
    
    BASE_RATE(1, "Base Rate");
    
    private int code;
    
    private String description;
    
    private static final Function<Integer, PriceType> lookupByCodeFunc =
        EnumMapper.lookupMap(PriceType.class, PriceType::getCode);
    
    /**
     * Takes a boxed Integer while getCode returns int; the method reference boxes each code for
     * the map.
     */
    public static PriceType findByCode(final Integer code) {
        return lookupByCodeFunc.apply(code);
    }
    
    public int getCode() {
        return code;
    }
    
    public String getDescription() {
        return description;
    }
    
    PriceType(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
