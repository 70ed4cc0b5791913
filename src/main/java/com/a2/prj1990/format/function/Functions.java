package com.a2.prj1990.format.function;

import java.util.Objects;

/**
 * Composition helpers of {@link Function}.
 */
public final class Functions {

    private Functions() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * @return A function that applies {@code function}, then {@code after} to its result.
     */
    public static <A, B, V> Function<A, V> andThen(final Function<A, B> function,
            final Function<? super B, ? extends V> after) {
        Objects.requireNonNull(after, "after cannot be null");
        return input -> after.apply(function.apply(input));
    }

    /**
     * @return A function that applies {@code before}, then {@code function} to its result.
     */
    public static <A, B, V> Function<V, B> compose(final Function<A, B> function,
            final Function<? super V, ? extends A> before) {
        Objects.requireNonNull(before, "before cannot be null");
        return input -> function.apply(before.apply(input));
    }

    public static <T> Function<T, T> identity() {
        return input -> input;
    }
}
