/*
 * Two user systems, with integer codes 0 and 1 and a matching description. fromCode converts a
 * stored code back into its constant.
 */
package com.dortavik.raas.metadata.enums;

public enum UserSystem {
    DEMAND(0, "DEMAND"), SUPPLY(1, "SUPPLY");

    private int code;
    private String description;

    private UserSystem(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Scans every constant in order. Any code other than 0 or 1, such as 2, throws
     * IllegalArgumentException rather than returning null.
     */
    public static UserSystem fromCode(int code) {
        for (UserSystem userSystem : UserSystem.values()) {
            if (userSystem.getCode() == code) {
                return userSystem;
            }
        }
        throw new IllegalArgumentException("invalid code for system : " + code);
    }

    public int getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }

}
