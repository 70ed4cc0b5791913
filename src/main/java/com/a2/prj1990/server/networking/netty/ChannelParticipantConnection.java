/*
 * Output side of a participant backed by a Netty Channel. Events are written to the channel, and
 * every write gets the same WriteFailureListener, so a failed write reaches the participant's
 * handleException.
 */
package com.a2.prj1990.server.networking.netty;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.g.connection.PlayerConnection;
import com.a2.prj1990.g.connection.PlayerConnectionOutput;
import com.badlogic.gdx.utils.j;

import io.netty.channel.Channel;

import java.util.Objects;

public class ChannelParticipantConnection implements PlayerConnectionOutput, j {
    private final Channel channel;
    private final WriteFailureListener listener;

    public ChannelParticipantConnection(Channel channel, PlayerConnection participant) {
        Objects.requireNonNull(channel, "channel cannot be null");
        this.channel = channel;
        listener = new WriteFailureListener(participant);
    }


    @Override
    public void sendNow(Event event) {
        channel.writeAndFlush(event).addListener(listener);
    }

    @Override
    public void send(Event event) {
        // Only buffers the event in the channel; nothing goes out until flush or sendNow is
        // called.
        channel.write(event).addListener(listener);
    }

    @Override
    public void dispose() {
        // Closing the channel also makes the server's inbound handler queue a disconnected event.
        channel.close();
    }

    @Override
    public void flush() {
        channel.flush();
    }

    @Override
    public String getRemoteAddress() {
        return channel.remoteAddress().toString();
    }
}
