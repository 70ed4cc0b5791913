package com.a2.prj1990.format.function;

/**
 * Takes a value and returns nothing; {@link Consumers} holds the chaining helper.
 *
 * @param <T> Type of the value.
 */
public interface ChainableConsumer<T> {

    void accept(T value);

    default ChainableConsumer<T> andThen(final ChainableConsumer<? super T> after) {
        return Consumers.andThen(this, after);
    }
}
