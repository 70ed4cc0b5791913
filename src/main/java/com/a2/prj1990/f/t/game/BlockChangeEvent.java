/*
 * Event of type BLOCK that names a grid cell by int x and y and gives its new block type and
 * state; each setter is independent, so any field left unset reads zero.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * New type and state of the block at x, y.
 */
public class BlockChangeEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.BLOCK;
    }

    private int x;
    private int y;
    /**
     * Block and state are single bytes, so each code lies in -128 to 127.
     */
    private byte block;
    private byte state;

    public byte getBlock() {
        return block;
    }

    public byte getState() {
        return state;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setBlock(byte block) {
        this.block = block;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
