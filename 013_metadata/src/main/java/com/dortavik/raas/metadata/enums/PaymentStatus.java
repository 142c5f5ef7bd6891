/*
 * Three outcomes of a payment: COMPLETED, PENDING or FAILED.
 */
package com.dortavik.raas.metadata.enums;

public enum PaymentStatus {
    COMPLETED, PENDING, FAILED
}
