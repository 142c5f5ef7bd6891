/*
 * Maps digital proof-of-delivery states to the integer codes 10, 20 and 30 and back again. The
 * lookup uses a code-to-constant function that EnumMapper.lookupMap builds once from getCode.
 * getByCode, which EnumConvertable requires, delegates to the int valueOf.
 */
package com.dortavik.raas.order.metadata.enums;

import com.telrenor.athena.base.attribute.converter.EnumConvertable;
import com.telrenor.athena.utility.service.EnumMapper;

import java.util.function.Function;

public enum DigitalPodStatus implements EnumConvertable<DigitalPodStatus> {
    POD_UPLOADED(10),
    POD_EVERIFIED(20),
    POD_SEEN_BY_USER(30);
    
    private Integer code;
    
    private static final Function<Integer, DigitalPodStatus> lookupByCodeFunc =
        EnumMapper.lookupMap(DigitalPodStatus.class, DigitalPodStatus::getCode);
    
    /**
     * Overloads the implicit valueOf(String). A null Integer passed in from getByCode fails
     * unboxing with a NullPointerException before any lookup runs.
     */
    public static DigitalPodStatus valueOf(final int code) {
        return lookupByCodeFunc.apply(code);
    }
    
    @Override
    public DigitalPodStatus getByCode(final Integer code) {
        return valueOf(code);
    }
    
    public Integer getCode() { return this.code; }
    
    private DigitalPodStatus(final Integer code) {
        this.code = code;
    }
}
