/*
 * Matching request states, each holding a fixed integer code from 1 to 8 returned by the
 * Lombok-generated getValue().
 */
package com.dortavik.raas.matching.enums;

import lombok.Getter;

@Getter
public enum MatchingStatusEnum {
    PENDING_MATCH(1),
    PENDING_CONFIRMATION(2),
    VEHICLE_CONFIRMED(3),
    FULFILMENT_FAILED(4),
    REQUEST_EXPIRED(5),
    REQUEST_REJECTED(6),
    REQUEST_FAILED(7),
    REQUEST_CANCELLED(8);

    private int value;

    MatchingStatusEnum(int value) {
        this.value = value;
    }
}
