/*
 * Enumerates address kinds, with BILLING as its only constant.
 */
package com.dortavik.raas.metadata.enums;

public enum AddressType {
    BILLING
}
