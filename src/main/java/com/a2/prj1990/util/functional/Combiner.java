package com.a2.prj1990.util.functional;

import com.a2.prj1990.format.function.Function;

import java.util.function.BiFunction;

/**
 * Combines two values into a result; {@link CombinerUtil} holds the composition helper.
 *
 * @param <A> Type of the first value.
 * @param <B> Type of the second value.
 * @param <R> Result type.
 */
public interface Combiner<A, B, R> {

    R apply(A first, B second);

    default <V> BiFunction<A, B, V> andThen(final Function<? super R, ? extends V> after) {
        return CombinerUtil.andThen(this, after);
    }
}
