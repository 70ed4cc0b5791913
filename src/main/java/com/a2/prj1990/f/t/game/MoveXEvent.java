package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.NettyPacketSize;

/**
 * A received move with only the X coordinate; getY reads zero.
 */
@NettyPacketSize(8)
public class MoveXEvent extends MoveEvent2 {
    public MoveXEvent() {
        super(true, false);
    }
}
