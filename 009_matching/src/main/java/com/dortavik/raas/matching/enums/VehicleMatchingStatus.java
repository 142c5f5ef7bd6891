package com.dortavik.raas.matching.enums;

/**
 * Enum for vehicle matching status
 */
public enum VehicleMatchingStatus {
    PENDING,
    ACCEPTED,
    REJECTED,
    EXPIRED,
    CANCELLED,
}
