/*
 * Vehicle types with integer codes; only one type, code 1, is defined.
 */
package com.dortavik.raas.matching.enums;

import lombok.Getter;

@Getter
public enum VehicleTypeEnum {
    MX_32_XL(1);

    private int value;

    VehicleTypeEnum(int value) {
        this.value = value;
    }
}
