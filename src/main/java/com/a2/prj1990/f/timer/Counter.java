package com.a2.prj1990.f.timer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Counter.
 *
 * @param <K> Key type.
 */
public class Counter<K> {

    /**
     * Values.
     */
    private final Map<K, Integer> values;

    /**
     * Constructor.
     */
    public Counter() {
        // A HashMap accepts a null key, which the EnumMap-backed counter does not.
        this.values = new HashMap<>();
    }

    /**
     * Constructor.
     *
     * @param values Values.
     */
    private Counter(final Map<K, Integer> values) {
        super();
        this.values = Objects.requireNonNull(values, "values cannot be null");
    }

    /**
     * Creates a new {@link Counter} backed by an {@link EnumMap}.
     *
     * @param enumClazz Target {@link Enum} class.
     * @param <K>       Key type.
     * @return The new {@link Counter}.
     */
    public static <K extends Enum<K>> Counter<K> newEnumCounter(final Class<K> enumClazz) {
        Objects.requireNonNull(enumClazz, "enumClazz cannot be null");

        // An EnumMap throws NullPointerException when a null key is put, so addValue(null) fails
        // with this backing.
        final EnumMap<K, Integer> map = new EnumMap<>(enumClazz);

        return new Counter<>(map);
    }

    /**
     * Increments the value associated {@code key} by 1.
     *
     * @param key Key.
     */
    public void addValue(final K key) {
        addValue(key, 1);
    }

    /**
     * Increments the value associated {@code key} by {@code delta}.
     *
     * @param key   Key.
     * @param delta Delta value.
     */
    public void addValue(final K key, final int delta) {
        // A missing key counts as 0, so addValue(k, 3) on an empty counter stores 3. A negative
        // delta is accepted.
        final Integer result;
        final Integer value = this.values.get(key);
        if (value == null) {
            result = Integer.valueOf(delta);
        } else {
            result = Integer.valueOf(value.intValue() + delta);
        }

        this.values.put(key, result);
    }

    /**
     * Clears the values.
     */
    public void clear() {
        this.values.clear();
    }

    /**
     * Gets the value associated {@code key}.
     *
     * @param key Target key.
     * @return The value associated {@code key}.
     */
    public int getValue(final K key) {
        final Integer value = this.values.get(key);
        // Absent keys read as 0, but they are not listed by getValues.
        return value == null ? 0 : value.intValue();
    }

    /**
     * Gets the values (read-only).
     *
     * @return The required result.
     */
    public Map<K, Integer> getValues() {
        // This is a read-only view, so later changes to the counter show through it.
        return Collections.unmodifiableMap(this.values);
    }

    /**
     * Sets the value associated {@code key}.
     *
     * @param key   Key.
     * @param value Value.
     */
    public void putValue(final K key, final int value) {
        // Stores the value even when it is 0, so the key then appears in getValues.
        this.values.put(key, Integer.valueOf(value));
    }

    /**
     * Sets the values.
     *
     * @param values Values.
     */
    public void putValues(final Map<K, Integer> values) {
        Objects.requireNonNull(values, "values cannot be null");
        // Overwrites counts instead of adding to them: {a=2} after putValues({a=5}) holds a=5.
        this.values.putAll(values);
    }

    @Override
    public String toString() {
        return this.values.toString();
    }

}
