package com.a2.prj1990.format;

import com.a2.prj1990.format.function.Function;
import com.badlogic.gdx.math.MathUtils;

import org.apache.commons.lang3.Validate;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Utilities for commonly used collection operations.
 *
 */
public final class CollectionUtils {

    private CollectionUtils() {
        // Throws even when called reflectively, so no instance can ever exist.
        throw new IllegalStateException("Utility class");
    }

    /**
     * Gets a random int from and int[].
     *
     * @param array
     *         the array to get a random int from.
     * @return Random element in the chosen array.
     */
    public static int getRandom(int[] array) {

        // Null and empty arrays are both rejected with IllegalArgumentException, not
        // NullPointerException, and with the same message.
        if (array == null) {
            throw new IllegalArgumentException("array cannot be empty");
        } else if (array.length == 0) {
            throw new IllegalArgumentException("array cannot be empty");
        }
        // MathUtils.random(int) includes its upper bound, so passing length - 1 covers every
        // index. For example, length 3 picks 0, 1 or 2.
        int index = MathUtils.random(array.length - 1);
        return array[index];
    }

    /**
     * Gets a random element from the specified list.
     *
     * @param list
     *         The list to get a random element from.
     * @param <T>
     *         The type of elements in the list.
     * @return Random element in the chosen list.
     */
    public static <T> T getRandom(List<T> list) {

        Validate.notEmpty(list, "list cannot be empty");
        // Upper bound is inclusive, as in the int[] overload. A one-element list always returns
        // index 0.
        int index = MathUtils.random(list.size() - 1);
        return list.get(index);
    }

    /**
     * Gets a random element from the specified array.
     *
     * @param array
     *         The array to get a random element from.
     * @param <T>
     *         The type of elements in the array.
     * @return Random element in the chosen array.
     */
    public static <T> T getRandom(T[] array) {

        Validate.notEmpty(array, "array cannot be empty");
        // Upper bound is inclusive, as in the int[] overload.
        int index = MathUtils.random(array.length - 1);
        return array[index];
    }

    /**
     * Converts the specified values into a map.
     *
     * @param values
     *         The values to put into a map.
     * @param keyMapper
     *         The key mapper.
     * @param valueMapper
     *         The value mapper.
     * @param <K>
     *         The type of keys in the map.
     * @param <V>
     *         The type of values in the map.
     * @param <T>
     *         The type of values in the iterator.
     * @return The map.
     */
    public static <K, V, T> Map<K, V> toMap(Iterable<T> values,
                                            Function<T, K> keyMapper, Function<T, V> valueMapper) {

        Objects.requireNonNull(values, "values cannot be null");
        Objects.requireNonNull(keyMapper, "keyMapper cannot be null");
        Objects.requireNonNull(valueMapper, "valueMapper cannot be null");

        // LinkedHashMap keeps the iteration order of values. On a duplicate key the later value
        // replaces the earlier one, but the key keeps its first position.
        Map<K, V> map = new LinkedHashMap<>();
        for (T value : values) {
            // Each mapper is applied exactly once per value, and the key mapper runs first.
            map.put(keyMapper.apply(value), valueMapper.apply(value));
        }

        return map;
    }
}
