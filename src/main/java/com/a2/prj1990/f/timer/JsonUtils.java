package com.a2.prj1990.f.timer;

import com.a2.prj1990.f.exception.BaseException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Objects;

/**
 * JSON utilities.
 */
public final class JsonUtils {

    /**
     * {@link ObjectMapper}.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Constructor.
     */
    private JsonUtils() {
        super();
        // This throws even when the constructor is reached by reflection.
        throw new IllegalStateException("Utility class");
    }

    /**
     * Converts a JSON into an object.
     *
     * @param clazz Target class.
     * @param json  Target JSON (cannot be {@code null}).
     * @param <T>   Type.
     * @return The required object.
     */
    public static <T> T fromJson(final Class<T> clazz, final String json) {
        Objects.requireNonNull(json, "json cannot be null");

        try {
            return MAPPER.readValue(json, clazz);
        } catch (final Exception e) {
            // Every failure, including bad JSON and a type mismatch, is wrapped in a
            // BaseException.
            throw new BaseException("Unable to convert the JSON to an object", e);
        }
    }

    /**
     * Converts an object to a JSON.
     *
     * @param object Target object (cannot be {@code null}).
     * @param <T>    Type.
     * @return The required JSON.
     */
    public static <T> String toJson(final T object) {
        Objects.requireNonNull(object, "object cannot be null");

        try {
            return MAPPER.writeValueAsString(object);
        } catch (final Exception e) {
            // Every serialization failure is wrapped in a BaseException.
            throw new BaseException("Unable to convert the object to a JSON", e);
        }
    }

}
