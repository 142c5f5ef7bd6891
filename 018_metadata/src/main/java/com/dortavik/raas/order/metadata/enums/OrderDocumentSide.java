/*
 * Names the front and back side of an order document and converts between each side and its
 * integer code. Jackson writes a side as its code through the @JsonValue getter. It reads the side
 * back through the @JsonCreator findByCode, which applies the function EnumMapper builds from
 * getCode. getByCode gives EnumConvertable the same lookup.
 */
package com.dortavik.raas.order.metadata.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;
import com.telrenor.athena.utility.service.EnumMapper;

import java.util.function.Function;

public enum OrderDocumentSide implements EnumConvertable<OrderDocumentSide> {
    FRONT(1, "FRONT"), BACK(2, "BACK");
    
    /**
     * Static fields initialize after all constants are constructed, so this function sees the code
     * of every side.
     */
    private static final Function<Integer, OrderDocumentSide> lookupByCodeFunc =
        EnumMapper.lookupMap(OrderDocumentSide.class, OrderDocumentSide::getCode);
    
    @JsonCreator
    public static OrderDocumentSide findByCode(final Integer code) {
        return lookupByCodeFunc.apply(code);
    }
    
    @Override
    public OrderDocumentSide getByCode(final Integer code) {
        return findByCode(code);
    }
    
    private Integer code;
    
    /**
     * Holds the same text as the constant name, for example FRONT for code 1.
     */
    private String  type;
    
    public String getType() { return this.type; }
    
    private OrderDocumentSide(final Integer code, final String type) {
        this.code = code;
        this.type = type;
    }
    
    @JsonValue
    public Integer getCode() {
        return this.code;
    }
    
}
