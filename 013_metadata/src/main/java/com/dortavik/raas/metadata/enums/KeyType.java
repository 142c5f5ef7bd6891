/*
 * Three value types a key can hold: DECIMAL, STRING and BIGINT.
 */
package com.dortavik.raas.metadata.enums;

public enum KeyType {
    DECIMAL, STRING, BIGINT
}
