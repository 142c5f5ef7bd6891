package com.dortavik.raas.order.metadata.enums;

import com.telrenor.athena.utility.service.EnumMapper;

import java.util.function.Function;

public enum PriceType {
    
    BASE_RATE(1, "Base Rate");
    
    private int code;
    
    private String description;
    
    /**
     * This map is built over OrderStatusEnum, not PriceType, so findByCode returns order statuses.
     */
    private static final Function<Integer, OrderStatusEnum> lookupByCodeFunc =
        EnumMapper.lookupMap(OrderStatusEnum.class, OrderStatusEnum::getCode);
    
    /**
     * Code 1 here resolves against OrderStatusEnum codes, not BASE_RATE.
     */
    public static OrderStatusEnum findByCode(final Integer code) {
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
