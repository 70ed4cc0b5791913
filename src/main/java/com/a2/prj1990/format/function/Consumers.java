package com.a2.prj1990.format.function;

import java.util.Objects;

/**
 * Chaining helpers of {@link ChainableConsumer}.
 */
public final class Consumers {

    private Consumers() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * @return A consumer that passes each value to {@code consumer}, then to {@code after}.
     */
    public static <T> ChainableConsumer<T> andThen(final ChainableConsumer<T> consumer,
            final ChainableConsumer<? super T> after) {
        Objects.requireNonNull(after, "after cannot be null");
        return value -> {
            consumer.accept(value);
            after.accept(value);
        };
    }

    /**
     * Same as {@link #andThen(ChainableConsumer, ChainableConsumer)}.
     */
    public static <T> ChainableConsumer<T> chain(final ChainableConsumer<T> consumer,
            final ChainableConsumer<? super T> after) {
        return andThen(consumer, after);
    }
}
