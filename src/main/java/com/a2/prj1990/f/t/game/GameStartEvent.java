/*
 * Game event of type GAME_START with no payload; its type alone is the message.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class GameStartEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.GAME_START;
    }
}
