package com.a2.prj1990.server.networking.netty;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.net.event.KryoRegistrable;
import com.a2.prj1990.f.net.event.NettyPackable;
import com.a2.prj1990.traffic.TrafficListener;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;
import java.util.Objects;

/**
 * Decoder that extracts the {@link Event} from a sequence of bytes.
 */
public class EventDecoder extends ByteToMessageDecoder {
    /**
     * One Kryo and Input per decoder, which is created per channel, so none of this state is
     * shared between connections.
     */
    private final Kryo kryo;
    private final Input input;
    private final TrafficListener statistics;

    public EventDecoder(KryoRegistrable eventKryoRegistrator, TrafficListener networkingStatisticCollector) {
        Objects.requireNonNull(eventKryoRegistrator, "eventKryoRegistrator cannot be null");
        kryo = new Kryo();
        eventKryoRegistrator.register(kryo);
        // The Input keeps a 131072-byte internal buffer.
        input = new Input(131072);
        Objects.requireNonNull(networkingStatisticCollector, "networkingStatisticCollector cannot be null");
        statistics = networkingStatisticCollector;
    }

    /**
     * Frame layout: one unsigned type byte holding the EventType ordinal, then either a fixed-size
     * self-packed body or a 3-byte length followed by the body. Returns false with the reader
     * index left at the start when the frame is incomplete.
     */
    private boolean decodeEvent(ByteBuf buf, List<Object> out) throws ReflectiveOperationException {
        final int start = buf.readerIndex();
        if (!buf.isReadable(1)) {
            return false; // Cannot extract the type of the event
        }

        // Extract the message
        final short typeNumber = buf.readUnsignedByte();
        // Type numbers are ordinals, so both ends must share the same EventType order.
        final EventType[] types = EventType.values();
        if (typeNumber >= types.length) {
            // An unknown type cannot be skipped because its length is unknown, so the stream is
            // treated as corrupt.
            throw new CorruptedFrameException("Unknown event type: " + typeNumber);
        }
        final EventType type = types[typeNumber];
        final Class<? extends Event> eventClass = type.getEventClass();
        Event result;

        // If the class implements NettyPackable the event serializes itself
        if (NettyPackable.class.isAssignableFrom(eventClass)) {
            // A size of -1 marks a variable-size self-packed event.
            if (type.getEventSize() != -1) {
                // Fixed size version
                if (!buf.isReadable(type.getEventSize())) {
                    // Cancel the reading to wait until the entire object
                    // can be read
                    buf.readerIndex(start);
                    return false;
                }
            } else {
                // Variable size version
                if (!buf.isReadable(3)) {
                    // Cancel the reading, can't read even the size of the data
                    buf.readerIndex(start);
                    return false;
                }
                // A 3-byte length allows bodies up to 16,777,215 bytes.
                final int size = buf.readUnsignedMedium();

                if (!buf.isReadable(size)) {
                    // Cancel the reading, otherwise it's going to read the next
                    // event
                    buf.readerIndex(start);
                    return false;
                }
                // Go back to the position after the type
                buf.readerIndex(start + 1);
            }
            // Can get the rest of the content
            result = eventClass.getDeclaredConstructor().newInstance();
            final NettyPackable nettyPackable = (NettyPackable) result;
            // Read the rest
            nettyPackable.unpack(buf);
        } else {
            // Get the size of the data to read
            if (!buf.isReadable(3)) {
                // Rewinding lets ByteToMessageDecoder keep the partial frame until more bytes
                // arrive.
                buf.readerIndex(start);
                return false;
            }
            final int size = buf.readUnsignedMedium();
            if (!buf.isReadable(size)) {
                // Cancel the reading, otherwise the received is going to be wrong
                buf.readerIndex(start);
                return false;
            }

            // The stream is limited to size bytes so Kryo cannot read into the next frame.
            final ByteBufInputStream stream = new ByteBufInputStream(buf, size);
            input.setInputStream(stream);
            result = kryo.readObject(input, type.getEventClass());
            // Go back to the correct position for the following readers
            buf.readerIndex(start + 1 + 3 + size);
        }
        out.add(result);

        // Increment statistics
        statistics.incrementInboundBytes(buf.readerIndex() - start);
        return true;
    }

    /**
     * Loops until a frame is incomplete, emitting every complete event already in the buffer.
     */
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        //noinspection StatementWithEmptyBody
        while (decodeEvent(in, out)) ; // Read all possible events from the buffer
    }
}
