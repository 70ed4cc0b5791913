/*
 * Lobby event of type KICK_OUT carrying one int id, which defaults to 0 and is not checked by the
 * setter.
 */
package com.a2.prj1990.core.event.lobby;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class KickOutEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.KICK_OUT;
    }

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
