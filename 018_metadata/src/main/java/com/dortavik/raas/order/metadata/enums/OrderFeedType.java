/*
 * Enumerates the kinds of order feed entry, from payment and history through truck assignment,
 * loading, transit and unloading to POD receipt. Each has a sequential integer code from 1 to 9.
 * Jackson writes a feed type as its code and reads it back through findByCode. findByCode applies
 * the code-to-constant function EnumMapper builds from getCode, and getByCode gives
 * EnumConvertable that same lookup.
 */
package com.dortavik.raas.order.metadata.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.telrenor.athena.base.attribute.converter.EnumConvertable;
import com.telrenor.athena.utility.service.EnumMapper;

import java.util.function.Function;

public enum OrderFeedType implements EnumConvertable<OrderFeedType> {
    PAYMENT(1),
    HISTORY(2),
    ASSIGNMENT_PENDING(3),
    TRUCKS_ASSIGNED(4),
    LOADING_PENDING(5),
    TRUCKS_IN_TRANSIT(6),
    UNLOADING_PENDING(7),
    VEHICLE_UNLOADED(8),
    POD_RECEIVED(9);
    
    private static final Function<Integer, OrderFeedType> lookupByCodeFunc =
        EnumMapper.lookupMap(OrderFeedType.class, OrderFeedType::getCode);
    
    @JsonCreator
    public static OrderFeedType findByCode(final Integer id) {
        return lookupByCodeFunc.apply(id);
    }
    
    @Override
    public OrderFeedType getByCode(final Integer code) {
        return findByCode(code);
    }
    
    private Integer code;
    
    private OrderFeedType(final Integer code) {
        this.code = code;
    }
    
    @JsonValue
    public Integer getCode() {
        return this.code;
    }
    
}
