package com.a2.prj1990.format.util;

import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.format.function.ChainablePredicate;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Supplier;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * A value that may be absent.
 *
 * @param <T> Type of the value.
 */
public final class OptionalValue<T> {

    private static final OptionalValue<?> EMPTY = new OptionalValue<>(null);

    private final T value;

    private OptionalValue(final T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> OptionalValue<T> empty() {
        return (OptionalValue<T>) EMPTY;
    }

    /**
     * @throws NullPointerException if {@code value} is {@code null}.
     */
    public static <T> OptionalValue<T> of(final T value) {
        return new OptionalValue<>(Objects.requireNonNull(value, "value cannot be null"));
    }

    /**
     * @return Empty when {@code value} is {@code null}.
     */
    public static <T> OptionalValue<T> ofNullable(final T value) {
        return value == null ? empty() : new OptionalValue<>(value);
    }

    /**
     * @throws NoSuchElementException if no value is present.
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public void ifPresent(final ChainableConsumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    /**
     * @return The mapped value, empty when absent or when {@code mapper} returns {@code null}.
     */
    public <U> OptionalValue<U> map(final Function<? super T, ? extends U> mapper) {
        Objects.requireNonNull(mapper, "mapper cannot be null");
        return value == null ? empty() : ofNullable(mapper.apply(value));
    }

    /**
     * @throws NullPointerException if {@code mapper} returns {@code null}.
     */
    public <U> OptionalValue<U> flatMap(final Function<? super T, OptionalValue<U>> mapper) {
        Objects.requireNonNull(mapper, "mapper cannot be null");
        return value == null ? empty() : Objects.requireNonNull(mapper.apply(value));
    }

    /**
     * @return This value when present and accepted by {@code predicate}, else empty.
     */
    public OptionalValue<T> filter(final ChainablePredicate<? super T> predicate) {
        Objects.requireNonNull(predicate, "predicate cannot be null");
        return value == null || predicate.test(value) ? this : empty();
    }

    public T orElse(final T other) {
        return value != null ? value : other;
    }

    public T orElseGet(final Supplier<? extends T> other) {
        return value != null ? value : other.get();
    }
}
