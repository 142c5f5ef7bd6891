/*
 * User roles with fixed integer codes one to six in declaration order, read through getCode.
 */
package com.dortavik.raas.metadata.enums;

public enum UserRoleTypeEnum {
    TRAFFIC(1), FINANCE(2), MASTER(3), OWNER(4), PRIMARY_PILOT(5), RELAY_PILOT(6);

    private int code;

    private UserRoleTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

}
