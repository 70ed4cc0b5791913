/*
 * Last inbound handler of each participant pipeline. It turns channel lifecycle callbacks, decoded
 * events and exceptions into calls on one PlayerConnection.
 */
package com.a2.prj1990.server.networking.netty;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryConnectedEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectedEvent;
import com.a2.prj1990.g.connection.PlayerConnection;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.Objects;

/** Queues the channel's events and passes its exceptions to the participant. */
public class ServerInboundHandler extends ChannelInboundHandlerAdapter {
    private final PlayerConnection participant;

    public ServerInboundHandler(PlayerConnection participant) {
        Objects.requireNonNull(participant, "participant cannot be null");
        this.participant = participant;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        // Connect and disconnect reach the participant through the same queueEvent call as data
        // events.
        participant.queueEvent(new AuxiliaryConnectedEvent());
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        participant.queueEvent(new AuxiliaryDisconnectedEvent());
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        // The cast relies on the decoder that sits before this handler, and the event is not
        // passed further down the pipeline.
        participant.queueEvent((Event) msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // The channel is not closed here; handling is left to the participant.
        participant.handleException(cause);
    }
}
