package com.a2.prj1990.format;

import com.a2.prj1990.format.util.OptionalValue;

import java.util.Objects;

/**
 * Safely runs runnables.
 *
 */
public final class SafeRunner {

    private SafeRunner() {
        // Throws even when called reflectively, so no instance can ever exist.
        throw new IllegalStateException("Utility class");
    }

    /**
     * Runs a {@link Runnable} and adds any thrown exception to the initial error as suppressed.
     *
     * @param runnable
     *         The runnable to run.
     * @param initialError
     *         The initial error.
     * @throws NullPointerException
     *         if {@code runnable} or {@code initialError} are {@code null}.
     */
    public static void call(Runnable runnable, Exception initialError) {
        Objects.requireNonNull(runnable, "runnable cannot be null");
        Objects.requireNonNull(initialError, "initialError cannot be null");

        // Only Exception is caught. Errors still propagate to the caller.
        try {
            runnable.run();
        } catch (Exception e) {
            // The failure is attached to initialError, not rethrown. Throwing initialError is left
            // to the caller.
            initialError.addSuppressed(e);
        }
    }

    /**
     * Safely calls a series of {@link Runnable} instances.
     *
     * <p>If multiple exceptions have been thrown, then all exceptions other than the
     * first one are suppressed.
     *
     * @param runnables
     *         The arbitrary number of runnables to run.
     * @return The first exception that was thrown.
     * @throws NullPointerException
     *         if {@code runnables} is {@code null}.
     */
    public static OptionalValue<Exception> safeCall(Runnable... runnables) {
        Objects.requireNonNull(runnables, "runnables cannot be null");

        Exception initialError = null;
        // Every runnable runs even after one fails. If the 2nd and 3rd throw, the 2nd's exception
        // is returned with the 3rd's suppressed on it.
        for (Runnable runnable : runnables) {
            try {
                // A null element throws NullPointerException inside the try, so it is recorded
                // like any other failure.
                runnable.run();
            } catch (Exception e) {
                if (initialError != null) {
                    initialError.addSuppressed(e);
                } else {
                    initialError = e;
                }
            }
        }

        // Empty when every runnable succeeded or the array was empty.
        return OptionalValue.ofNullable(initialError);
    }
}
