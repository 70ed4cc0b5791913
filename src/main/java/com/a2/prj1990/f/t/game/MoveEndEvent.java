/*
 * Game event of type MOVE_END carrying a byte move, the counterpart of MoveBeginEvent; toString is
 * not overridden here, so the move is not appended.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class MoveEndEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.MOVE_END;
    }

    private byte move;

    public MoveEndEvent() {
    }

    public MoveEndEvent(byte move) {
        this.move = move;
    }

    public byte getMove() {
        return move;
    }

    public void setMove(byte move) {
        this.move = move;
    }
}
