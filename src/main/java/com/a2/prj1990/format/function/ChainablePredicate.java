package com.a2.prj1990.format.function;

import com.a2.prj1990.common.util.Predicates;

/**
 * A test on a value; {@link Predicates} holds the combination helpers.
 *
 * @param <T> Type of the value.
 */
public interface ChainablePredicate<T> {

    boolean test(T value);

    default ChainablePredicate<T> and(final ChainablePredicate<? super T> other) {
        return Predicates.and(this, other);
    }

    default ChainablePredicate<T> or(final ChainablePredicate<? super T> other) {
        return Predicates.or(this, other);
    }

    default ChainablePredicate<T> negate() {
        return Predicates.negate(this);
    }
}
