package com.dortavik.raas.matching.enums;

/**
 * Enum for order matching status
 */
public enum OrderMatchingStatus {
    PENDING_MATCH,
    PENDING_CONFIRMATION,
    VEHICLE_CONFIRMED,
    FULFILMENT_FAILED,
    CANCELLED,
}
