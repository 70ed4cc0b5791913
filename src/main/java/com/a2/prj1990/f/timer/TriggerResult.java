package com.a2.prj1990.f.timer;

import com.a2.prj1990.format.util.OptionalValue;

/**
 * {@link Timer#update(float)} result.
 *
 * @param <T> Value type.
 */
public class TriggerResult<T> {

    /**
     * Value (may be {@code null}).
     */
    private final T value;

    /**
     * {@link Timer} was triggered?
     */
    private final boolean triggered;

    /**
     * Constructor.
     *
     * @param value     Value (may be {@code null}).
     * @param triggered {@link Timer} was triggered?
     */
    private TriggerResult(final T value, final boolean triggered) {
        super();
        this.value = value;
        this.triggered = triggered;
    }

    /**
     * Creates the result of a {@link Timer} that was not triggered.
     *
     * @param <T> Value type.
     * @return The {@link TriggerResult}.
     */
    public static <T> TriggerResult<T> notTriggered() {
        // Creates a new instance on each call.
        return new TriggerResult<>(null, false);
    }

    /**
     * Creates the result of a {@link Timer} that was triggered.
     *
     * @param value Value (may be {@code null}).
     * @param <T>   Value type.
     * @return The {@link TriggerResult}.
     */
    public static <T> TriggerResult<T> triggered(final T value) {
        return new TriggerResult<>(value, true);
    }

    /**
     * Gets the value.
     *
     * @return The value (empty when there is no value, e.g. the {@link Timer} was not triggered).
     */
    public OptionalValue<T> getValue() {
        // A triggered result whose callable returned null holds the same null value as a
        // not-triggered result. Only isTriggered tells them apart.
        return OptionalValue.ofNullable(this.value);
    }

    /**
     * Was the {@link Timer} triggered?
     *
     * @return {@code true} when the {@link Timer} was triggered otherwise {@code false}.
     */
    public boolean isTriggered() {
        return this.triggered;
    }

}
