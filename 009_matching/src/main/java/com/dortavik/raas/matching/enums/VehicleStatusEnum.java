/*
 * Vehicle states, each with a fixed integer code from 1 to 4 returned by the generated getValue().
 */
package com.dortavik.raas.matching.enums;

import lombok.Getter;

@Getter
public enum VehicleStatusEnum {
    IDLE_ONLINE(1),
    ON_TRIP(2),
    ON_TRIP_UNLOADING_START(3),
    IDLE_OFFLINE(4);

    private int value;

    VehicleStatusEnum(int value) {
        this.value = value;
    }
}
