/*
 * Lists vehicle makes, each mapped to the display text that getValue returns, which may contain
 * spaces.
 */
package com.dortavik.raas.metadata.enums;

public enum Make {
    TATA("Tata"), ASHOK_LEYLAND("Ashok Leyland"), EICHER("Eicher"), MAHINDRA("Mahindra"), BHARAT_BENZ("Bharat Benz"), VOLVO("Volvo");

    private String value;

    public String getValue() {
        return value;
    }

    private Make(String value) {
        this.value = value;
    }
}
