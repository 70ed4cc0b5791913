package com.a2.prj1990.server.events;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.g.connection.PlayerConnection;

/**
 * An {@link EventFilter} handles an {@link Event} sent by a participant.
 */
public interface EventFilter {

    /**
     * Handles an {@link Event} sent by a participant.
     *
     * @param participant The participant that sends the {@link Event}.
     * @param event       The {@link Event} sent by the participant.
     * @return The result of handling the {@link Event}.
     */
    boolean allows(PlayerConnection participant, Event event);
}
