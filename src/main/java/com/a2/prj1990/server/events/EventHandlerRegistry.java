package com.a2.prj1990.server.events;

import com.a2.prj1990.f.net.event.EventType;

/**
 * Registry of one {@link EventFilter} per {@link EventType}. Handling an event passes it to the
 * {@link EventFilter} registered for its {@link EventType}.
 */
public interface EventHandlerRegistry extends EventFilter {
    /**
     * Adds an {@link EventFilter} for an {@link EventType}.
     *
     * @param eventType       The {@link EventType}.
     * @param eventFilter     The {@link EventFilter} that will handle an event of the
     *                        {@link EventType}.
     * @param requiresSecured Requires that the participant is secured (has been authenticated).
     */
    void addHandler(EventType eventType, EventFilter eventFilter, boolean requiresSecured);

    /**
     * Registers an {@link EventFilter} for an {@link EventType} with the default settings.
     *
     * @param eventType The {@link EventType}.
     * @param eventFilter The {@link EventFilter}.
     */
    void register(EventType eventType, EventFilter eventFilter);
}
