/*
 * Double dispatch for game events: notify rejects a null listener, then each subclass calls the
 * listener handler that matches its own type.
 */
package com.a2.prj1990.f.y.event;

import java.util.Objects;

public abstract class GameEvent {
    public void notify(GameEventListener listener) {
        Objects.requireNonNull(listener, "listener cannot be null");
        notifyInternal(listener);
    }

    protected abstract void notifyInternal(GameEventListener listener);
}
