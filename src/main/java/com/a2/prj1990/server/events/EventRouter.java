/*
 * Routes each incoming Event to the one filter registered for its EventType and returns that
 * filter's verdict. Registrations are kept in an EnumMap as a pair of the filter and a flag saying
 * the sender must be authenticated; register always sets that flag, while addHandler lets the
 * caller choose. An event with no registration is refused. A flagged event from an unauthenticated
 * participant is also refused, and that participant is told NOT_LOGGED_IN and disconnected.
 */
package com.a2.prj1990.server.events;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectEvent;
import com.a2.prj1990.f.t.error.ErrorCode;
import com.a2.prj1990.f.t.error.ErrorEvent;
import com.a2.prj1990.g.connection.PlayerConnection;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.EnumMap;
import java.util.Objects;

/**
 * Default implementation of {@link EventHandlerRegistry}.
 *
 * @see EventFilter
 */
public class EventRouter implements EventHandlerRegistry {
    private static final Logger LOG = LogManager.getLogger(EventRouter.class);

    /**
     * The left of each pair is the filter and the right is the authentication-required flag, with
     * at most one entry per type.
     */
    private final EnumMap<EventType, Pair<EventFilter, Boolean>> handlers;

    /**
     * Only the public constructor creates instances and it passes false, so registering a type
     * twice throws.
     */
    private final boolean allowOverride;

    public EventRouter() {
        this(false);
    }

    private EventRouter(boolean allowOverride) {
        handlers = new EnumMap<>(EventType.class);
        this.allowOverride = allowOverride;
    }

    @Override
    public boolean allows(PlayerConnection participant, Event event) {
        Objects.requireNonNull(participant, "sender cannot be null");

        // A null event throws NullPointerException here, and a type with no handler falls through
        // to false.
        Pair<EventFilter, Boolean> handler = handlers.get(event.getEventType());

        // If handler exists
        if (handler != null) {
            // If it requires authentication and the participant isn't authenticated then disconnect it because it is never supposed to send this event
            if (handler.getRight() && !participant.isAuthenticated()) {
                final ErrorEvent error = new ErrorEvent();
                error.setCode(ErrorCode.NOT_LOGGED_IN);
                // The error event goes out first and the disconnect request second, both through
                // participant.send, and the filter is never consulted.
                participant.send(error);
                LOG.info("Disconnect the participant '{}' because it's sent an event that is not supposed to be sent by a non-authenticated participant: {}",
                        participant, event.getEventType());
                participant.send(new AuxiliaryDisconnectEvent());
                return false;
            }

            final EventFilter eventInitializer = handler.getLeft();
            if (eventInitializer != null) {
                return eventInitializer.allows(participant, event);
            }
        }

        return false;
    }

    @Override
    public void addHandler(EventType eventType, EventFilter eventInitializer, boolean secure) {
        Objects.requireNonNull(eventType, "eventType cannot be null");
        Objects.requireNonNull(eventInitializer, "eventHandler cannot be null");

        // Guarantee that there is no preexisting handler for this event type
        if (!allowOverride && handlers.containsKey(eventType)) {
            throw new IllegalStateException("A handler is already defined for this event type: " + eventType);
        }

        final Pair<EventFilter, Boolean> handler = Pair.of(eventInitializer, secure);
        handlers.put(eventType, handler);
    }

    @Override
    public void register(EventType eventType, EventFilter eventInitializer) {
        // Delegates to EventRegistrations, which calls addHandler with secure set to true.
        EventRegistrations.registerDefault(this, eventType, eventInitializer);
    }
}
