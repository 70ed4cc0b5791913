package com.a2.prj1990.f.timer;

import com.a2.prj1990.f.exception.BaseException;

import org.apache.commons.lang3.Validate;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Timer.
 *
 * <p>
 * Calls a {@link Callable} when the elapsed time reaches the expected time.
 *
 * @param <T> Return type.
 */
public class Timer<T> {

    /**
     * {@link Callable} that is called when the expected time is reached (cannot be {@code null}).
     */
    private final Callable<T> callable;

    /**
     * Disabled flag.
     */
    private boolean disabled;

    /**
     * Expected time (seconds, t >= 0.f).
     */
    private float triggerTime;

    /**
     * Elapsed time (seconds).
     */
    private float time;

    /**
     * Timer mode (cannot be {@code null}).
     */
    private TimerMode mode;

    /**
     * Constructor.
     *
     * @param callable    {@link Callable} that is called when the expected time is reached (cannot be {@code null}).
     * @param triggerTime Expected time (seconds, t >= 0.f).
     */
    public Timer(final Callable<T> callable, final float triggerTime) {
        super();

        this.callable = Objects.requireNonNull(callable, "callable cannot be null");

        this.time = 0.f;
        // The constructor goes through the setter so that it applies the same trigger time check.
        setTriggerTime(triggerTime);

        this.disabled = false;
        this.mode = TimerMode.ONCE;
    }

    /**
     * Constructor.
     *
     * <p>
     * The expected time is 0.f.
     *
     * @param callable {@link Callable} that is called when the expected time is reached (cannot be {@code null}).
     */
    public Timer(final Callable<T> callable) {
        this(callable, 0.f);
    }

    /**
     * Called after the timer has expired.
     */
    private void afterTriggered() {
        switch (this.mode) {
            case ONCE:
                this.disabled = true;
                break;
            case LOOP:
                break;
            default:
                // This is only reachable if a constant is added to TimerMode without a case here.
                throw new IllegalStateException("Unsupported mode: " + this.mode);
        }
    }

    /**
     * Creates a new {@code Timer<Void>} which when it expired executes an action once.
     *
     * @param action {@link Runnable} (cannot be {@code null}).
     * @return The required result (not {@code null}).
     */
    public static Timer<Void> fromRunnable(final Runnable action) {
        return new Timer<>(wrap(action));
    }

    /**
     * Creates a new {@code Timer<Void>} which when it expired executes an action once.
     *
     * @param action      {@link Runnable} (cannot be {@code null}).
     * @param triggerTime Expected time (seconds, t >= 0.f).
     * @return The required result (not {@code null}).
     */
    public static Timer<Void> fromRunnable(final Runnable action, final float triggerTime) {
        // The timer starts in ONCE mode, so the action runs at most once until reset.
        return new Timer<>(wrap(action), triggerTime);
    }

    /**
     * Executes the {@code action}.
     *
     * @param action {@link Runnable}.
     * @return {@code null}.
     */
    static Void runAction(final Runnable action) {
        // Package-private so that RunnableCallable can run its action through here.
        action.run();
        return null;
    }

    /**
     * Creates a new {@code Timer<Boolean>} which always returns {@code true}.
     *
     * @return The required result (not {@code null}).
     */
    public static Timer<Boolean> simpleTrigger() {
        // With a trigger time of 0 the first update fires even when the frame time is 0. In ONCE
        // mode the timer then stays disabled until it is reset.
        return new Timer<>(() -> Boolean.TRUE);
    }

    /**
     * Wraps a {@link Runnable} to a {@link Callable}.
     *
     * @param action {@link Runnable} (cannot be {@code null}).
     * @return The required result (not {@code null}).
     */
    private static Callable<Void> wrap(final Runnable action) {
        Objects.requireNonNull(action, "action cannot be null");
        return new RunnableCallable(action);
    }

    /**
     * Gets the mode.
     *
     * @return The mode (not {@code null}).
     */
    public TimerMode getMode() {
        return this.mode;
    }

    /**
     * Gets the remaining time (seconds, 0.f when the timer is disabled).
     *
     * @return The required result.
     */
    public float getRemainingTime() {
        if (this.disabled) {
            return 0.f;
        }
        // This can be negative after setTriggerTime lowers the time below the elapsed time, until
        // the next update.
        return this.triggerTime - this.time;
    }

    /**
     * Gets the elapsed time (seconds).
     *
     * @return The required result.
     */
    public float getTime() {
        return this.time;
    }

    /**
     * Gets the expected time (seconds, t >= 0.f).
     *
     * @return The required result.
     */
    public float getTriggerTime() {
        return this.triggerTime;
    }

    /**
     * Is the timer disabled?
     *
     * @return {@code true} when the timer is disabled otherwise {@code false}.
     */
    public boolean isDisabled() {
        return this.disabled;
    }

    /**
     * Sets the elapsed time to 0 and enables the timer.
     */
    public void reset() {
        // This is the same as resetTimeAndEnable.
        resetTimeAndEnable();
    }

    /**
     * Sets the elapsed time to 0.
     */
    public void resetTime() {
        // This leaves the disabled flag unchanged, so a fired ONCE timer stays disabled.
        this.time = 0.f;
    }

    /**
     * Sets the elapsed time to 0 and enables the timer.
     */
    public void resetTimeAndEnable() {
        this.time = 0.f;
        this.disabled = false;
    }

    /**
     * Sets the disabled flag.
     *
     * @param disabled Target value.
     */
    public void setDisabled(final boolean disabled) {
        // Enabling again keeps the elapsed time; use reset to start from 0.
        this.disabled = disabled;
    }

    /**
     * Sets the mode (cannot be {@code null}).
     *
     * @param mode Target value (cannot be {@code null}).
     */
    public void setMode(final TimerMode mode) {
        // Switching to LOOP after a ONCE timer has fired does not enable it again.
        this.mode = Objects.requireNonNull(mode, "mode cannot be null");
    }

    /**
     * Sets the expected time (seconds, t >= 0.f).
     *
     * @param triggerTime Target value (seconds, t >= 0.f).
     */
    public void setTriggerTime(final float triggerTime) {
        Validate.isTrue(triggerTime >= 0.f, "triggerTime must be positive");
        this.triggerTime = triggerTime;
    }

    /**
     * Updates the elapsed time, may call {@link Callable} when elapsed time >= expected time.
     *
     * @param frameTime Frame time (seconds).
     * @return The {@link TriggerResult}.
     */
    public TriggerResult<T> update(final float frameTime) {
        final TriggerResult<T> result;

        // While disabled, the frame time is not accumulated.
        if (this.disabled) {
            result = TriggerResult.notTriggered();
        } else {
            this.time += frameTime;
            if (this.time >= this.triggerTime) {
                // Any overshoot is dropped. With a trigger time of 1.0, an elapsed 0.9 plus a
                // frame of 0.3 restarts at 0, not 0.2. The reset comes before the call, so a
                // throwing callable also restarts the count.
                this.time = 0.f;

                final T value;
                try {
                    value = this.callable.call();
                } catch (final Exception e) {
                    // afterTriggered is skipped here, so a ONCE timer stays enabled and fires
                    // again after another full trigger time.
                    throw new BaseException("Unable to perform a trigger action", e);
                }

                // This runs only after a successful call; in ONCE mode it disables the timer.
                afterTriggered();

                result = TriggerResult.triggered(value);
            } else {
                result = TriggerResult.notTriggered();
            }
        }

        return result;
    }

}
