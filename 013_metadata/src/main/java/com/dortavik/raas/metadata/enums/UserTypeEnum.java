/*
 * Three user types, OWNER, PRIMARY_PILOT and RELAY_PILOT, with no attached data.
 */
package com.dortavik.raas.metadata.enums;

public enum UserTypeEnum {
    OWNER, PRIMARY_PILOT, RELAY_PILOT
}
