/*
 * Two vehicle states, each storing a string equal to its constant name, returned by getValue.
 */
package com.dortavik.raas.metadata.enums;

public enum VehicleStatus {
    ONLINE("ONLINE"),
    OFFLINE("OFFLINE");

    private String value;

    public String getValue() {
        return value;
    }

    VehicleStatus(String value) {
        this.value = value;
    }
}
