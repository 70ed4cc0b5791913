package com.a2.prj1990.common.util;

/**
 * An action on two values, such as an entity and the event that concerns it.
 *
 * @param <A> Type of the first value.
 * @param <B> Type of the second value.
 */
public interface EntityAction<A, B> {

    void accept(A first, B second);

    default EntityAction<A, B> andThen(final EntityAction<? super A, ? super B> after) {
        return Actions.chain(this, after);
    }
}
