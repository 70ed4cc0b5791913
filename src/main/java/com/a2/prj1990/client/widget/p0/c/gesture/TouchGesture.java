/*
 * Base for the gesture classes. It ensures a non-null handler that subclasses reach through
 * getListener, and requires Finishable so an owner can end a gesture.
 */
package com.a2.prj1990.client.widget.p0.c.gesture;

import b.a.a.v.a.g;

import java.util.Objects;

public abstract class TouchGesture extends g implements Finishable {
    private final GestureHandler listener;

    protected TouchGesture(GestureHandler eventHandler) {
        Objects.requireNonNull(eventHandler, "eventHandler cannot be null");
        this.listener = eventHandler;
    }

    protected GestureHandler getListener() {
        return listener;
    }
}
