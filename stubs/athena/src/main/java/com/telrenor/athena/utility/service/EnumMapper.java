// Stand-in for the in-house athena library (com.telrenor.athena): only the members this project calls.
package com.telrenor.athena.utility.service;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** Builds a lookup from a key of each constant to the constant. */
public final class EnumMapper {

    private EnumMapper() {
    }

    /** The lookup answers null for a key that no constant has. */
    public static <E extends Enum<E>, K> Function<K, E> lookupMap(Class<E> type, Function<E, K> key) {
        Map<K, E> map = new HashMap<>();
        for (E e : EnumSet.allOf(type)) {
            map.put(key.apply(e), e);
        }
        return map::get;
    }
}
