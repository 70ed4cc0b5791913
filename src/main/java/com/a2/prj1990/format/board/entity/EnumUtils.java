/*
 * Maps a code back to an enum constant by using it as an index into the declared constants.
 */
package com.a2.prj1990.format.board.entity;

import org.apache.commons.lang3.Validate;

import java.util.Objects;

public final class EnumUtils {

    private EnumUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static <E extends Enum<E> & Coded> E fromCode(Class<E> clazz, int code) {
        Objects.requireNonNull(clazz, "clazz cannot be null");
        E[] values = clazz.getEnumConstants();
        // Codes outside 0 to length-1 fail with an exception naming the code and class:
        // PowerUpType code 9 fails, code 8 gives ARTILLERY.
        Validate.validIndex(values, code, "Unknown sub-type code: " + code + " for " + clazz.getName());
        return values[code];
    }
}
