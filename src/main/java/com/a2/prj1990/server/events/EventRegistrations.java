package com.a2.prj1990.server.events;

import com.a2.prj1990.f.net.event.EventType;

/** Default registrations for an {@link EventHandlerRegistry}. */
public final class EventRegistrations {

    /**
     * Registers an {@link EventFilter} with the security flag enabled.
     */
    public static void registerDefault(EventHandlerRegistry registry, EventType eventType, EventFilter eventFilter) {
        // The security flag is true by default
        registry.addHandler(eventType, eventFilter, true);
    }
}
