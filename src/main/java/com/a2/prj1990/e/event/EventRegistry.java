/*
 * Registers a handler for one event type, or one for every event.
 */
package com.a2.prj1990.e.event;

import com.a2.prj1990.f.net.event.EventType;

public interface EventRegistry {
    void addHandler(EventType eventType, EventHandler handler);

    void addGlobalHandler(EventHandler handler);
}
