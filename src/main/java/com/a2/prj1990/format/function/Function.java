package com.a2.prj1990.format.function;

/**
 * A function from one value to another; {@link Functions} holds the composition helpers.
 *
 * @param <A> Input type.
 * @param <B> Result type.
 */
public interface Function<A, B> {

    B apply(A input);

    default <V> Function<A, V> andThen(final Function<? super B, ? extends V> after) {
        return Functions.andThen(this, after);
    }

    default <V> Function<V, B> compose(final Function<? super V, ? extends A> before) {
        return Functions.compose(this, before);
    }
}
