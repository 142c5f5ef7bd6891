/*
 * Model codes whose constant names can differ from their getValue text: XL2516 yields 2516XL,
 * while LPT2518 stays unchanged.
 */
package com.dortavik.raas.metadata.enums;

public enum Model {
    XL2516("2516XL"), IL2516("2516IL"), CR1615("1615CR"), LPT2518("LPT2518"), R1214("1214R"), BOSS1212("BOSS1212");

    private String value;

    public String getValue() {
        return value;
    }

    private Model(String value) {
        this.value = value;
    }

}
