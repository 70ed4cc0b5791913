package com.a2.prj1990.g.connection;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryNoSenderEvent;
import com.a2.prj1990.traffic.TrafficListener;
import com.a2.prj1990.format.util.OptionalValue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.Objects;

/**
 * Represents a {@link PlayerType#REMOTE_PLAYER}.  This {@link
 * PlayerConnection} works with any {@link PlayerConnectionOutput}
 * object.
 */
public class RemotePlayerConnection extends AbstractPlayerConnection {
    private final static Logger LOG = LogManager.getFormatterLogger(RemotePlayerConnection.class);

    /**
     * The connection that has been established with the remote
     * connection.  This handles the sending of messages.
     */
    private PlayerConnectionOutput connection;

    /**
     * A listener that also receives the traffic handled by this
     * remote connection. This field will not be null.
     */
    private final TrafficListener statisticsCollector;

    /**
     * Determines whether or not this connection has been closed.
     */
    private boolean closed;

    /**
     * Main constructor for the {@link RemotePlayerConnection} object.
     *
     * @param statisticsCollector A listener for traffic handled by
     * this remote connection.  This field cannot be null.
     */
    public RemotePlayerConnection(final TrafficListener statisticsCollector) {
        // Every byte and event counter forwards to this listener without a null check, so null is
        // rejected up front.
        Objects.requireNonNull(statisticsCollector,
                "globalNetworkingStatisticCollector cannot be null");
        this.statisticsCollector = statisticsCollector;
        closed = false;
    }

    /**
     * Closes the connection to the remote player.
     */
    private void close() {
        // The output is disposed once and dropped. A repeat call only sets closed again, and later
        // sends are discarded.
        if (connection != null) {
            // Dispose of the connection.
            connection.dispose();
            connection = null;
        }

        closed = true;
    }

    /**
     * Sends the {@link Event} to the remote connection and handles
     * the 'flushing' of the output stream.
     *
     * @param event The {@link Event} to send to the remote
     * connection.
     * @param flush True to flush the {@link Event} immediately.
     */
    private void sendInternal(final Event event, final boolean flush) {
        if (isAuthenticated()) {
            LOG.debug("Send to [%d]: %s",
                    getAuthentication().getId(),
                    event.getEventType());
        } else {
            LOG.debug("Send to unauthenticated: %s", event.getEventType
                    ());
        }

        // Auxiliary events never reach the output; only AUXILIARY_DISCONNECT acts, by closing.
        // With no output set, each send before close queues an AuxiliaryNoSenderEvent, so 3 early
        // sends queue 3 of them. After close, sends are silently dropped.
        if (connection != null) {
            // Handle auxiliary events differently.
            if (event instanceof AuxiliaryEvent) {
                // Handle 'AUXILIARY_DISCONNECT' separately.
                if (event.getEventType() == EventType.AUXILIARY_DISCONNECT) {
                    // After this, connection is null and closed is true, so later events take
                    // neither branch.
                    close();
                }
            } else {
                // We have an event to send to the remote connection.
                if (flush) {
                    connection.sendNow(event);
                } else {
                    connection.send(event);
                }
            }
        } else if (!closed) {
            // Some attempt has been made to write information back
            // to the client before an output connection was set.
            queueEvent(new AuxiliaryNoSenderEvent());
        }
    }

    @Override
    public void sendEvents(final EventList events,
                           final boolean flush) {
        // Checked outside the try so a null list throws to the caller instead of reaching
        // handleException.
        Objects.requireNonNull(events, "events cannot be null");

        try {
            // Send the events.
            final int len = events.size();
            // Each event is written unflushed and one flush follows at the end. If event i throws,
            // events after i are not sent and the exception is recorded rather than thrown.
            for (int i = 0; i < len; ++i) {
                final Event event = events.get(i);
                sendInternal(event, false);
            }

            // Flush them.
            if (flush) {
                flush();
            }
        } catch (final Exception e) {
            handleException(e);
        }
    }

    @Override
    public void sendEvent(final Event event, final boolean flush) {
        try {
            // Failures are recorded through handleException, never thrown to the caller.
            sendInternal(event, flush);
        } catch (final Exception e) {
            handleException(e);
        }
    }

    @Override
    public void dispose() {
        close();
    }

    @Override
    public boolean isConnected() {
        return !closed;
    }

    /**
     * Flushes the remote connection to ensure all bytes have been
     * sent.
     */
    public void flush() {
        // Does nothing until an output is set and after close.
        if (connection != null) {
            connection.flush();
        }
    }

    /**
     * Returns the string "null", not a null reference, which toString then prints as the address.
     */
    @Override
    public String getRemoteAddress() {
        // Return the remote address if it is available; otherwise,
        // return 'null' to signal that one hasn't been set.
        return OptionalValue.ofNullable(connection)
                .map(RemoteAddressFunction.INSTANCE).orElse("null");
    }

    @Override
    public void incrementInboundBytes(final long bytes) {
        // Counted both per connection and in the shared collector.
        super.incrementInboundBytes(bytes);
        statisticsCollector.incrementInboundBytes(bytes);
    }

    @Override
    public void incrementOutboundBytes(final long bytes) {
        super.incrementOutboundBytes(bytes);
        statisticsCollector.incrementOutboundBytes(bytes);
    }

    @Override
    public void logOutboundEvent(final EventType eventType, final long size) {
        super.logOutboundEvent(eventType, size);
        statisticsCollector.logOutboundEvent(eventType, size);
    }

    @Override
    public void setConnection(final PlayerConnectionOutput connection) {
        // The previous output is not disposed. closed is not reset, so an output set after close
        // makes sends go out again.
        this.connection = connection;
    }

    @Override
    public PlayerType getType() {
        return PlayerType.REMOTE_PLAYER;
    }
}
