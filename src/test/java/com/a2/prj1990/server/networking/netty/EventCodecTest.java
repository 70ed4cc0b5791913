/*
 * Sends events through an EmbeddedChannel that holds the server's EventEncoder and EventDecoder,
 * each built with KryoRegistrar registrations. encode pushes an event out through the encoder and
 * returns the frame it wrote, and decode feeds a frame in through the decoder and returns what it
 * emitted, or null when it emitted nothing. The tests cover which event type arrives for a move,
 * whole delivery of a Kryo body sent in two pieces, and rejection of an unknown type byte.
 */
package com.a2.prj1990.server.networking.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.a2.prj1990.KryoRegistrar;
import com.a2.prj1990.core.event.lobby.LobbyOptionsEvent;
import com.a2.prj1990.core.event.lobby.LobbyScreenEvent;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.t.error.ErrorCode;
import com.a2.prj1990.f.t.error.ErrorEvent;
import com.a2.prj1990.f.t.game.MoveEvent;
import com.a2.prj1990.f.t.game.MoveEvent2;
import com.a2.prj1990.f.t.game.MoveXEvent;
import com.a2.prj1990.traffic.TrafficStats;
import com.google.common.collect.ImmutableList;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.CorruptedFrameException;
import java.util.Arrays;
import org.junit.Test;

/**
 * Events through the server's codec, EventEncoder then EventDecoder, with KryoRegistrar's
 * registrations, as both ends of a connection run them.
 */
public class EventCodecTest {
    /**
     * Outbound writes pass only the encoder and inbound writes pass only the decoder, so one
     * channel stands for both ends of a connection.
     */
    private final EmbeddedChannel channel = new EmbeddedChannel(
            new EventEncoder(new KryoRegistrar(), new TrafficStats()),
            new EventDecoder(new KryoRegistrar(), new TrafficStats()));

    private ByteBuf encode(Event event) {
        channel.writeOutbound(event);
        return channel.readOutbound();
    }

    private <T> T decode(ByteBuf frame) {
        channel.writeInbound(frame);
        return channel.readInbound();
    }

    @Test
    public void serverMovesArriveAsFixedSizeSelfPackedFrames() {
        MoveEvent2 onlyX = new MoveEvent2();
        onlyX.setId(7);
        onlyX.setX(1.5f);
        ByteBuf frame = encode(onlyX);
        // A move with only x set becomes a nine-byte frame and decodes as a MoveXEvent with the
        // same id and x.
        assertEquals(1 + 8, frame.readableBytes());
        MoveXEvent x = decode(frame);
        assertEquals(7, x.getId());
        assertEquals(1.5f, x.getX(), 0f);

        MoveEvent2 both = new MoveEvent2();
        both.setId(8);
        both.setY(-2f);
        both.setX(3f);
        // Once y is set as well, the same event type decodes as a MoveEvent carrying both
        // coordinates.
        MoveEvent xy = decode(encode(both));
        assertEquals(8, xy.getId());
        assertEquals(3f, xy.getX(), 0f);
        assertEquals(-2f, xy.getY(), 0f);
    }

    @Test
    public void kryoBodiesArriveWholeEvenWhenSplit() {
        ErrorEvent error = new ErrorEvent();
        error.setCode(ErrorCode.UNSUPPORTED_VERSION);
        error.setArguments(ImmutableList.of("1.0.52", "1.0.40"));
        ByteBuf frame = encode(error);
        // The retained slice holds all but the last two bytes and moves the frame's reader index
        // past them, so the decoder buffers them and emits nothing; retaining keeps frame readable
        // after the slice is released.
        assertNull(decode(frame.readRetainedSlice(frame.readableBytes() - 2)));
        // Feeding the two bytes left in frame completes the body, and the whole event comes out
        // with both arguments.
        ErrorEvent received = decode(frame);
        assertEquals(ErrorCode.UNSUPPORTED_VERSION, received.getCode());
        assertEquals(Arrays.asList("1.0.52", "1.0.40"), received.getArguments());

        // The server's lobby options reach the client as the LOBBY_SCREEN event it waits for.
        LobbyOptionsEvent options = new LobbyOptionsEvent();
        options.setChatDisabled(true);
        LobbyScreenEvent screen = decode(encode(options));
        // The decoded object is exactly a LobbyScreenEvent, not a subclass, because the class is
        // compared directly.
        assertEquals(LobbyScreenEvent.class, screen.getClass());
        assertTrue(screen.isChatDisabled());
    }

    @Test(expected = CorruptedFrameException.class)
    public void unknownEventTypeIsCorrupt() {
        // A frame whose leading byte is 250 names no registered event type, so the decoder throws
        // CorruptedFrameException out of writeInbound.
        channel.writeInbound(Unpooled.wrappedBuffer(new byte[] {(byte) 250, 0, 0, 0}));
    }
}
