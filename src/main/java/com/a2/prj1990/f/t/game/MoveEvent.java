package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.NettyPacketSize;

/**
 * A received move with both coordinates.
 */
@NettyPacketSize(12)
public class MoveEvent extends MoveEvent2 {
    public MoveEvent() {
        super(true, true);
    }
}
