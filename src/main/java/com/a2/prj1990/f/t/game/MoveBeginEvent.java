/*
 * Game event of type MOVE_BEGIN carrying a byte move, set through the constructor or setMove; the
 * no-argument constructor leaves it 0.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class MoveBeginEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.MOVE_BEGIN;
    }

    private byte move;

    public MoveBeginEvent() {
    }

    public MoveBeginEvent(byte move) {
        this.move = move;
    }

    public byte getMove() {
        return move;
    }

    public void setMove(byte move) {
        this.move = move;
    }

    @Override
    public String toString() {
        // Appends the move as a decimal number to the base text; a move of -3 appends " - move:
        // -3".
        return super.toString() + " - move: " + (int) move;
    }
}
