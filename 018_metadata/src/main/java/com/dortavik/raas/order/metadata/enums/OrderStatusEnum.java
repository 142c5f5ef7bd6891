/*
 * Defines the order lifecycle statuses, each with an integer code and a readable description. A
 * code resolves back to its status through a function EnumMapper builds from getCode. The type
 * implements no converter interface and carries no Jackson annotations, so findByCode is its only
 * code lookup.
 */
package com.dortavik.raas.order.metadata.enums;

import com.telrenor.athena.utility.service.EnumMapper;

import java.util.function.Function;

public enum OrderStatusEnum {
    
    /**
     * Codes leave gaps (0, 10, 20, 30, 100, 500). Their order follows the lifecycle, but they do
     * not count up by one.
     */
    CREATED(0, "Load created"),
    
    IN_TRANSIT(10, "In Transit"),
    
    POD_UPLOADED(20, "Pod Uploaded"),
    
    CLOSED(30, "Load closed"),
    
    LOAD_CANCELLED(100, "Load cancelled"),
    
    LOAD_EXPIRED(500, "Load expired");
    
    private int code;
    
    private String description;
    
    private static final Function<Integer, OrderStatusEnum> lookupByCodeFunc =
        EnumMapper.lookupMap(OrderStatusEnum.class, OrderStatusEnum::getCode);
    
    /**
     * Accepts a boxed Integer, while the getCode reference used to build the map returns int and
     * is boxed for each constant.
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
    
    OrderStatusEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
