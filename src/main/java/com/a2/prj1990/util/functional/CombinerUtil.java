package com.a2.prj1990.util.functional;

import com.a2.prj1990.format.function.Function;

import java.util.Objects;
import java.util.function.BiFunction;

/**
 * Composition helper of {@link Combiner}.
 */
public final class CombinerUtil {

    private CombinerUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * @return A function that combines both values, then applies {@code after} to the result.
     */
    public static <A, B, R, V> BiFunction<A, B, V> andThen(final Combiner<A, B, R> combiner,
            final Function<? super R, ? extends V> after) {
        Objects.requireNonNull(after, "after cannot be null");
        return (first, second) -> after.apply(combiner.apply(first, second));
    }
}
