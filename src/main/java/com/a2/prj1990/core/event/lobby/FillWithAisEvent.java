/*
 * Lobby event of type FILL_WITH_AIS with no payload; its type alone is the message.
 */
package com.a2.prj1990.core.event.lobby;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class FillWithAisEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.FILL_WITH_AIS;
    }
}
