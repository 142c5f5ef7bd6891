/*
 * Claim names used both to write and to read the context JWT, so both sides must use identical
 * keys.
 */
package com.dortavik.raas.raas_auth.enums;

import lombok.Getter;

public enum UserContextClaims {

    EMAIL("email"),
    ROLE("role"),
    MOBILE("mobile"),
    FIRST_NAME("first_name"),
    LAST_NAME("last_name"),
    USER_NAME("user_name"),
    TOKEN("token");

    @Getter
    private String key;

    UserContextClaims(final String key) {
        this.key = key;
    }
}
