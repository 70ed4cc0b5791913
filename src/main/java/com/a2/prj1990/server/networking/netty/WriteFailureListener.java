/*
 * Attached to every write future made by ChannelParticipantConnection. Netty calls it when the
 * write completes, and only a failure is forwarded, as the future's cause, to the participant's
 * handleException.
 */
package com.a2.prj1990.server.networking.netty;

import com.a2.prj1990.g.connection.PlayerConnection;

import io.netty.channel.ChannelFuture;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.Objects;

/**
 * Listener that passes the cause of a failed channel operation to the participant.
 */
public class WriteFailureListener implements GenericFutureListener<ChannelFuture> {

    /**
     * One listener instance serves all writes of its participant's channel.
     */
    private final PlayerConnection participant;

    public WriteFailureListener(PlayerConnection participant) {
        Objects.requireNonNull(participant, "participant cannot be null");
        this.participant = participant;
    }

    @Override
    public void operationComplete(ChannelFuture result) {
        if (!result.isSuccess()) {
            final Throwable cause = result.cause();
            participant.handleException(cause);
        }
    }
}
