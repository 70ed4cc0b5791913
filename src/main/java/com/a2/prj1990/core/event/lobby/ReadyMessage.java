package com.a2.prj1990.core.event.lobby;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * A player's readiness: asked for by a client, echoed by the server to everyone.
 */
public class ReadyMessage extends Event {
    @Override
    public EventType getEventType() {
        return EventType.READY;
    }

    private int id;
    private boolean ready;

    public int getId() {
        return id;
    }

    public boolean isReady() {
        return ready;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
