package com.a2.prj1990.server.networking.netty;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.KryoRegistrable;
import com.a2.prj1990.f.net.event.NettyPackable;
import com.a2.prj1990.traffic.TrafficListener;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.util.Objects;

/**
 * Encoder that converts an {@link Event} to a sequence of bytes.
 */
public class EventEncoder extends MessageToByteEncoder<Event> {
    /**
     * One Kryo and Output per encoder, so their state is not shared between channels.
     */
    private final Kryo kryo;
    private final Output output;
    private final TrafficListener statistics;

    public EventEncoder(KryoRegistrable eventKryoRegistrator, TrafficListener networkingStatisticCollector) {
        Objects.requireNonNull(eventKryoRegistrator, "eventKryoRegistrator cannot be null");
        kryo = new Kryo();
        eventKryoRegistrator.register(kryo);
        // Initial and maximum size are both 131072, so a Kryo body never grows past that.
        output = new Output(131072, 131072);
        Objects.requireNonNull(networkingStatisticCollector, "networkingStatisticCollector cannot be null");
        statistics = networkingStatisticCollector;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Event msg, ByteBuf out) {
        // Get the position of the writer
        final int start = out.writerIndex();
        // Write the type of the message
        out.writeByte(msg.getEventType().ordinal());

        if (msg instanceof NettyPackable) {
            // The event serializes itself
            final NettyPackable serializable = (NettyPackable) msg;
            // Self-packed events write their own length when variable-size, matching what
            // EventDecoder expects.
            serializable.pack(out);
        } else {
            // It's a Kryo-serialized event, so the output needs to be cleared
            output.clear();
            kryo.writeObject(output, msg);
            // Get the size of the result
            final int size = output.position();
            // Write the size
            out.writeMedium(size);
            // Write the content
            out.writeBytes(output.getBuffer(), 0, size);
        }

        // Increment statistics
        final long difference = out.writerIndex() - start;
        statistics.incrementOutboundBytes(difference);
        statistics.logOutboundEvent(msg.getEventType(), difference);
    }
}
