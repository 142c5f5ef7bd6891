/*
 * Tracks a physical proof-of-delivery from pending through the RPOD and HO hand-offs to delivery
 * and completion, with each step coded in tens. valueOf(int) resolves a code through the
 * EnumMapper function built from getCode. getByCode exposes the same lookup to EnumConvertable.
 */
package com.dortavik.raas.order.metadata.enums;

import com.telrenor.athena.base.attribute.converter.EnumConvertable;
import com.telrenor.athena.utility.service.EnumMapper;

import java.util.function.Function;

public enum PhysicalPodStatus implements EnumConvertable<PhysicalPodStatus> {
    POD_PENDING(10),
    POD_SENT_TO_RPOD(20),
    POD_RECEIVED_AT_RPOD(30),
    POD_SENT_TO_HO(40),
    POD_RECEIVED_AT_HO(50),
    POD_DISPATCHED_TO_ORDER(60),
    POD_DELIVERED_TO_ORDER(70),
    /**
     * Code 80 is unused. POD_COMPLETE jumps to 90, and POD_NOT_IN_SYSTEM sits outside the flow at
     * 100.
     */
    POD_COMPLETE(90),
    POD_NOT_IN_SYSTEM(100);
    
    private Integer code;
    
    private static final Function<Integer, PhysicalPodStatus> lookupByCodeFunc =
        EnumMapper.lookupMap(PhysicalPodStatus.class, PhysicalPodStatus::getCode);
    
    /**
     * A null Integer from getByCode throws a NullPointerException on unboxing to int.
     */
    public static PhysicalPodStatus valueOf(final int code) {
        return lookupByCodeFunc.apply(code);
    }
    
    @Override
    public PhysicalPodStatus getByCode(final Integer code) {
        return valueOf(code);
    }
    
    public Integer getCode() { return this.code; }
    
    private PhysicalPodStatus(final Integer code) {
        this.code = code;
    }
}
