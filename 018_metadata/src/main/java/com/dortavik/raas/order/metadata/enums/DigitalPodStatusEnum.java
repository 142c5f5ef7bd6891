/*
 * Lists three digital POD states with fixed int codes 0 to 2; unlike DigitalPodStatus, it offers
 * no lookup from code to constant.
 */
package com.dortavik.raas.order.metadata.enums;

public enum DigitalPodStatusEnum {
    
    PRESENT(0), NOT_PRESENT(1), SEEN_BY_USER(2);
    
    private int code;
    
    public int getCode() {
        return code;
    }
    
    DigitalPodStatusEnum(int code) {
        this.code = code;
    }
}
