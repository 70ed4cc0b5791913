package com.a2.prj1990.common.util;

import com.a2.prj1990.format.function.ChainablePredicate;

import java.util.Objects;

/**
 * Combination helpers of {@link ChainablePredicate}.
 */
public final class Predicates {

    private Predicates() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * @return A predicate that holds when both hold; {@code other} is not tested when
     *         {@code predicate} fails.
     */
    public static <T> ChainablePredicate<T> and(final ChainablePredicate<T> predicate,
            final ChainablePredicate<? super T> other) {
        Objects.requireNonNull(other, "other cannot be null");
        return value -> predicate.test(value) && other.test(value);
    }

    /**
     * @return A predicate that holds when either holds; {@code other} is not tested when
     *         {@code predicate} holds.
     */
    public static <T> ChainablePredicate<T> or(final ChainablePredicate<T> predicate,
            final ChainablePredicate<? super T> other) {
        Objects.requireNonNull(other, "other cannot be null");
        return value -> predicate.test(value) || other.test(value);
    }

    public static <T> ChainablePredicate<T> negate(final ChainablePredicate<T> predicate) {
        return value -> !predicate.test(value);
    }
}
