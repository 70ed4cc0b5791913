/*
 * Opens one Netty TCP client channel to a host and port and carries events for a GameConnection
 * over it. connect() builds an NIO event loop and an encoder, decoder and inbound-handler
 * pipeline, blocks until the socket connects, and reports failures to the GameConnection as
 * AuxiliaryErrorEvents instead of throwing. send() writes through whatever channel is current, and
 * dispose() closes the channel, then shuts the loop down.
 */
package com.a2.prj1990.client.connection.transport.netty;

import com.a2.prj1990.e.connection.GameConnection;
import com.a2.prj1990.client.connection.transport.ClientTransport;
import com.a2.prj1990.format.SafeRunner;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.KryoRegistrable;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.f.t.error.ErrorCode;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.f.exception.ErrorCodeException;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.server.networking.netty.EventDecoder;
import com.a2.prj1990.server.networking.netty.EventEncoder;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ConnectTimeoutException;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class NettyClientTransport implements ClientTransport {
  /**
   * 5 seconds as 5000 ms, cast to int for the Netty connect-timeout option.
   */
  private static final int CONNECT_TIMEOUT_MILLIS = (int) TimeUnit.SECONDS.toMillis(5);

  private final KryoRegistrable eventKryoRegistrator;
  private final GameConnection connection;
  private final String host;
  private final int port;

  private NioEventLoopGroup eventLoopGroup;

  /**
   * Set on the first connect() and never reset, so each instance connects at most once, even after
   * dispose().
   */
  private final AtomicBoolean connecting;

  /**
   * Written by initChannel, connect() and closeChannel() and read by send(), which may run on a
   * different thread.
   */
  private volatile Channel channel;

  public NettyClientTransport(
      KryoRegistrable eventKryoRegistrator,
      GameConnection connection,
      String host,
      int port) {
    this.eventKryoRegistrator = Objects.requireNonNull(eventKryoRegistrator, "eventKryoRegistrator cannot be null");
    this.connection = Objects.requireNonNull(connection, "gameConnection cannot be null");
    this.host = Objects.requireNonNull(host, "host cannot be null");
    this.port = port;
    this.connecting = new AtomicBoolean(false);
  }

  private void closeChannel() {
    if (channel != null) {
      // Waits for the close to finish before clearing the field, so dispose() shuts the event loop
      // down only after the channel has closed.
      channel.close().awaitUninterruptibly();
      channel = null;
    }
  }

  private void shutdownEventLoop() {
    if (eventLoopGroup != null) {
      eventLoopGroup.shutdownGracefully();
      eventLoopGroup = null;
    }
  }

  @Override
  public void send(Event event) {
    // Events sent before the channel exists or after the close are silently dropped.
    Channel current = channel;
    if (current != null) {
      current.writeAndFlush(event);
    }
  }

  @Override
  public void dispose() {
    // The channel is closed first, then the loop; if SafeRunner reports an error from either step,
    // it is rethrown wrapped in BaseException.
    OptionalValue<Exception> anyError =
        SafeRunner.safeCall(
            this::closeChannel,
            this::shutdownEventLoop
        );
    if (anyError.isPresent()) {
      throw new BaseException("Unable to dispose the client", anyError.get());
    }
  }

  @Override
  public void connect() {
    if (connecting.getAndSet(true)) {
      throw new IllegalStateException("This method cannot be called twice");
    }

    eventLoopGroup = new NioEventLoopGroup();

    Bootstrap b = new Bootstrap();
    b.group(eventLoopGroup);
    b.channel(NioSocketChannel.class);
    b.option(ChannelOption.SO_KEEPALIVE, true);
    b.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MILLIS);
    b.handler(new ChannelInitializer<SocketChannel>() {
      @Override
      public void initChannel(SocketChannel ch) {
        // Set before the channel becomes active, so the handshake sent on AUXILIARY_CONNECTED goes
        // out even when connect() has not returned yet.
        channel = ch;
        // Outbound events pass through EventEncoder; inbound bytes pass through EventDecoder
        // before reaching NettyInboundHandler, which expects decoded Event objects.
        ch.pipeline().addLast(new EventEncoder(eventKryoRegistrator, connection));
        ch.pipeline().addLast(new EventDecoder(eventKryoRegistrator, connection));
        ch.pipeline().addLast(new NettyInboundHandler(connection));
      }
    });

  // Start the client.
    try {
      ChannelFuture f = b.connect(host, port);
      // Blocks the caller until the attempt finishes and rethrows its failure, which sends control
      // to the catch block.
      f.sync();
      channel = f.channel();
    } catch (Exception e) {
      // Cleanup runs before the error event is sent, so whoever handles that event sees a
      // transport with no channel or loop.
      SafeRunner.call(this::closeChannel, e);
      SafeRunner.call(this::shutdownEventLoop, e);
      // Only a timeout, after 5000 ms, gets the CONNECT_TIMEOUT error code; every other failure
      // gets a generic BaseException.
      if (e instanceof ConnectTimeoutException) {
        connection.sendEvent(new AuxiliaryErrorEvent(
            new ErrorCodeException(
                ErrorCode.CONNECT_TIMEOUT,
                e)));
      } else {
        connection.sendEvent(new AuxiliaryErrorEvent(
            new BaseException("Unable to connect to a remote server", e)));
      }
    }
  }
}
