package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.NettyPacketSize;

/**
 * A received move with only the Y coordinate; getX reads zero.
 */
@NettyPacketSize(8)
public class MoveYEvent extends MoveEvent2 {
    public MoveYEvent() {
        super(false, true);
    }
}
