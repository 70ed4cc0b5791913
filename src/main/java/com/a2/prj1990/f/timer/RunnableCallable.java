package com.a2.prj1990.f.timer;

import java.util.concurrent.Callable;

/**
 * Adapts a {@link Runnable} to a {@link Callable}.
 */
public final class RunnableCallable implements Callable<Void> {

    /**
     * Action.
     */
    public final Runnable action;

    /**
     * Constructor.
     *
     * @param action Target action.
     */
    public RunnableCallable(final Runnable action) {
        // The action is stored as given, with no null check here; Timer.wrap rejects null before
        // it gets here.
        this.action = action;
    }

    @Override
    public final Void call() {
        // Always returns null once the action has run.
        return Timer.runAction(this.action);
    }

}
