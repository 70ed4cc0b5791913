/*
 * Lobby event of type NEXT_WORLD with no payload; only its type is carried.
 */
package com.a2.prj1990.core.event.lobby;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class NextWorldEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.NEXT_WORLD;
    }
}
