/*
 * Site kinds with plain int codes, SITE as 1 and HEAD_SITE as 2.
 */
package com.dortavik.raas.metadata.enums.company;

public enum SiteTypeEnum {

    SITE(1), HEAD_SITE(2);

    private int code;

    public int getCode() {
        return code;
    }

    private SiteTypeEnum(int code) {
        this.code = code;
    }
}
