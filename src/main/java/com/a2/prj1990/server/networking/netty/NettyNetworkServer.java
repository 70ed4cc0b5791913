/*
 * Runs the Netty TCP server for participants. start may run only once. It creates a boss group for
 * accepting and a worker group for connection I/O, gives each accepted socket its own pipeline
 * tied to a PlayerConnection from the holder, and blocks until the port is bound. The channel and
 * both groups live in fields that start sets and that stop or a failed bind closes and nulls, so a
 * second stop, or a stop before start, does nothing. started is never reset, so an instance cannot
 * be restarted after stop or a failed start.
 */
package com.a2.prj1990.server.networking.netty;

import com.a2.prj1990.format.SafeRunner;
import com.a2.prj1990.f.t.error.ErrorCode;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.f.exception.ErrorCodeException;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.server.ServerConfig;
import com.a2.prj1990.g.connection.PlayerConnection;
import com.a2.prj1990.g.connection.PlayerConnectionHolder;
import com.a2.prj1990.server.networking.NetworkServer;

import com.google.common.collect.ImmutableList;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import org.apache.commons.lang3.StringUtils;

import java.net.BindException;
import java.net.SocketException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A network server implementation based on Netty.
 */
public class NettyNetworkServer implements NetworkServer {

    private final ServerConfig configuration;
    private final PlayerConnectionHolder participantProvider;
    /**
     * Guards start only; stop neither reads nor clears it.
     */
    private final AtomicBoolean started;

    private Channel channel;
    private NioEventLoopGroup bossGroup;
    private NioEventLoopGroup workerGroup;

    public NettyNetworkServer(ServerConfig configuration, PlayerConnectionHolder participantProvider) {
        Objects.requireNonNull(configuration, "configuration cannot be null");
        this.configuration = configuration;
        Objects.requireNonNull(participantProvider, "participantProvider cannot be null");
        this.participantProvider = participantProvider;
        started = new AtomicBoolean(false);
    }

    private void closeChannel() {
        if (channel != null) {
            // Waits for the close to finish before clearing the field.
            channel.close().awaitUninterruptibly();
            channel = null;
        }
    }

    private static boolean isBindFailure(Exception e) {
        // BindException is a SocketException, so it is checked first
        if (e instanceof BindException) {
            return true;
        }
        if (e instanceof SocketException) {
            return StringUtils.equals(e.getMessage(), "Permission denied");
        }
        return false;
    }

    /**
     * Each step runs even if an earlier one fails, and the original exception is passed to
     * SafeRunner.
     */
    private void shutdownAfterFailure(Exception e) {
        SafeRunner.call(this::closeChannel, e);
        SafeRunner.call(this::shutdownBossGroup, e);
        SafeRunner.call(this::shutdownWorkerGroup, e);
    }

    private void shutdownBossGroup() {
        if (bossGroup != null) {
            // shutdownGracefully is not awaited, so stop can return while event loop threads are
            // still ending.
            bossGroup.shutdownGracefully();
            bossGroup = null;
        }
    }

    private void shutdownWorkerGroup() {
        if (workerGroup != null) {
            workerGroup.shutdownGracefully();
            workerGroup = null;
        }
    }

    @Override
    public void start() {
        // getAndSet makes the check and the set one atomic step, so two concurrent calls cannot
        // both start.
        if (started.getAndSet(true)) {
            throw new IllegalStateException("This method cannot be called twice");
        }

        bossGroup = new NioEventLoopGroup();
        workerGroup = new NioEventLoopGroup();

        final ServerBootstrap bootstrap = new ServerBootstrap();
        bootstrap.group(bossGroup, workerGroup);
        bootstrap.channel(NioServerSocketChannel.class);
        bootstrap.childHandler(new ChannelInitializer<SocketChannel>() {

            @Override
            public void initChannel(SocketChannel channel) {
                // Runs once per accepted socket. The participant is linked to its channel output,
                // and it is also passed as the traffic listener that counts bytes in the encoder
                // and decoder.
                final PlayerConnection participant = participantProvider.getConnection();
                participant.setConnection(new ChannelParticipantConnection(channel, participant));

                channel.pipeline().addLast(new EventEncoder(configuration.getEventKryoRegistrator(), participant));
                channel.pipeline().addLast(new EventDecoder(configuration.getEventKryoRegistrator(), participant));
                // Inbound data passes through the decoder and then this handler, so the handler
                // receives decoded Event objects; outbound events pass only through the encoder.
                channel.pipeline().addLast(new ServerInboundHandler(participant));

                // Set the configured participant
                participantProvider.setConnection(participant);
            }
        });
        // Up to 128 pending connections may queue on the listening socket, and keep-alive applies
        // to each accepted socket.
        bootstrap.option(ChannelOption.SO_BACKLOG, 128);
        bootstrap.childOption(ChannelOption.SO_KEEPALIVE, true);

        // Bind the server and wait until it is bound
        try {
            // sync blocks until binding finishes and rethrows its failure, which the catch below
            // handles.
            channel = bootstrap.bind(configuration.getPort()).sync().channel();
        } catch (Exception e) {
            // Cleanup runs before the rethrow so the groups created above do not keep running. For
            // example, if port 8080 is already in use, a BindException becomes an
            // ErrorCodeException carrying "8080".
            shutdownAfterFailure(e);
            if (isBindFailure(e)) {
                throw new ErrorCodeException(ErrorCode.UNABLE_TO_BIND_PORT, ImmutableList.of(String.valueOf(configuration.getPort())), e);
            } else {
                throw new BaseException("Unable to start the server", e);
            }
        }
    }

    @Override
    public void stop() {
        // Call the methods, don't break as soon as it fails
        final OptionalValue<Exception> exception = SafeRunner.safeCall(this::closeChannel, this::shutdownBossGroup, this::shutdownWorkerGroup);

        if (exception.isPresent()) {
            // Only an exception reported by SafeRunner is wrapped, and only after all three steps
            // have run.
            throw new BaseException("Unable to stop the server", exception.get());
        }
    }
}
