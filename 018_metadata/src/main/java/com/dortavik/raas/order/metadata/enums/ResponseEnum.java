package com.dortavik.raas.order.metadata.enums;

/**
 * Three response outcomes without codes, identified only by name and ordinal.
 */
public enum ResponseEnum {
    
    ACKNOWLEDGED, SUCCESS, FAILED

}
