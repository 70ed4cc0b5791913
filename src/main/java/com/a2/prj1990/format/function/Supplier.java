package com.a2.prj1990.format.function;

/**
 * Supplies a value.
 *
 * @param <T> Type of the value.
 */
public interface Supplier<T> {

    T get();
}
