/*
 * Vehicle types whose getValue text puts the length first; MXL_32ft, for example, reads 32 ft MXL.
 */
package com.dortavik.raas.metadata.enums;

public enum VehicleType {
    MXL_32ft("32 ft MXL"), SXL_32ft("32 ft SXL");

    private String value;

    public String getValue() {
        return value;
    }

    private VehicleType(String value) {
        this.value = value;
    }
}
