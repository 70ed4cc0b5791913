package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.net.event.NettyPackable;
import io.netty.buffer.ByteBuf;

/**
 * A move of an entity that carries X, Y or both. The engine sets only the axes that changed; the
 * event type (MOVE, MOVE_X or MOVE_Y) and the packed bytes follow from which were set. MoveEvent,
 * MoveXEvent and MoveYEvent are the fixed forms the receiving end unpacks.
 */
public class MoveEvent2 extends Event implements Positioned, NettyPackable {
    private int id;
    private float x;
    private float y;
    private boolean hasX;
    private boolean hasY;

    public MoveEvent2() {
    }

    protected MoveEvent2(boolean hasX, boolean hasY) {
        this.hasX = hasX;
        this.hasY = hasY;
    }

    @Override
    public EventType getEventType() {
        if (hasX && hasY) {
            return EventType.MOVE;
        }
        return hasX ? EventType.MOVE_X : EventType.MOVE_Y;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setX(float x) {
        this.x = x;
        this.hasX = true;
    }

    public void setY(float y) {
        this.y = y;
        this.hasY = true;
    }

    /**
     * The id, then each coordinate the event carries: 12 bytes for MOVE, 8 for MOVE_X or MOVE_Y.
     */
    @Override
    public void pack(ByteBuf target) {
        target.writeInt(id);
        if (hasX) {
            target.writeFloat(x);
        }
        if (hasY) {
            target.writeFloat(y);
        }
    }

    @Override
    public void unpack(ByteBuf source) {
        id = source.readInt();
        if (hasX) {
            x = source.readFloat();
        }
        if (hasY) {
            y = source.readFloat();
        }
    }
}
