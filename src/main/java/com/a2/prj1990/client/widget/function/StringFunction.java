package com.a2.prj1990.client.widget.function;

/**
 * A function that accepts a String and returns something
 *
 * @param <T> The result type
 */
public interface StringFunction<T> {
    /**
     * Converts the given string to a result type
     *
     * @param str The string to convert
     * @return The converted result
     */
    T convert(String str);
}
