// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.base.enums;

import java.util.Arrays;

/** Vehicle body types by numeric id; the names are those of metadata's BodyType. */
public enum VehicleTypeEnum {
    OPEN(1), CONTAINER(2), TRAILER(3);

    private final int id;

    VehicleTypeEnum(int id) {
        this.id = id;
    }

    /** The type with this id, or null when there is none. */
    public static VehicleTypeEnum findById(Integer id) {
        return id == null ? null
            : Arrays.stream(values()).filter(t -> t.id == id).findFirst().orElse(null);
    }
}
