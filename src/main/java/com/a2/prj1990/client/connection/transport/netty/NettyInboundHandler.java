/*
 * Last handler in the client pipeline: turns channel activation, deactivation, decoded messages
 * and errors into calls on the GameConnection.
 */
package com.a2.prj1990.client.connection.transport.netty;

import com.a2.prj1990.e.connection.GameConnection;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryConnectedEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectedEvent;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.Objects;

public class NettyInboundHandler extends ChannelInboundHandlerAdapter {
  private final GameConnection connection;

  public NettyInboundHandler(GameConnection connection) {
    this.connection = Objects.requireNonNull(connection, "gameConnection cannot be null");
  }

  @Override
  public void channelActive(ChannelHandlerContext ctx) {
    // Fires the AUXILIARY_CONNECTED event that RemoteGameConnection2 answers by starting its
    // manifest handshake.
    connection.sendEvent(new AuxiliaryConnectedEvent());
  }

  @Override
  public void channelInactive(ChannelHandlerContext ctx) {
    connection.sendEvent(new AuxiliaryDisconnectedEvent());
  }

  @Override
  public void channelRead(ChannelHandlerContext ctx, Object msg) {
    // The cast assumes EventDecoder sits earlier in the pipeline, so msg is already an Event; any
    // other object throws ClassCastException.
    connection.sendEvent((Event) msg);
  }

  @Override
  public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
    connection.onException(cause);
  }
}
