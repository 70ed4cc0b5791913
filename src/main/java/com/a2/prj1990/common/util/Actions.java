package com.a2.prj1990.common.util;

import java.util.Objects;

/**
 * Chaining helper of {@link EntityAction}.
 */
public final class Actions {

    private Actions() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * @return An action that runs {@code action}, then {@code after}, with the same values.
     */
    public static <A, B> EntityAction<A, B> chain(final EntityAction<A, B> action,
            final EntityAction<? super A, ? super B> after) {
        Objects.requireNonNull(after, "after cannot be null");
        return (first, second) -> {
            action.accept(first, second);
            after.accept(first, second);
        };
    }
}
