/*
 * Single callback that gets an EventContext and may mark it done or stopped.
 */
package com.a2.prj1990.e.event;

public interface EventHandler {
    void handle(EventContext event);
}
