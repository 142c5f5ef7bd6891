/*
 * Each constant maps to a text value equal to its own name followed by a percent sign.
 */
package com.dortavik.raas.metadata.enums;

public enum TdsScheme {
    TDS_194C_2("TDS_194C_2%"), TDS_194I_2("TDS_194I_2%"), TDS_194J_2("TDS_194J_2%");

    private String value;

    public String getValue() {
        return value;
    }

    private TdsScheme(String value) {
        this.value = value;
    }
}
