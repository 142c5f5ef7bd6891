// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.enums;

public enum PlatformEnum {
    FREIGHT_ADMIN
}
