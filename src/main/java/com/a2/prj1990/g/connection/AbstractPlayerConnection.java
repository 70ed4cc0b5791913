package com.a2.prj1990.g.connection;

import com.a2.prj1990.format.VersionInfo;
import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.traffic.TrafficStats;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.f.version.Version;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Abstract {@link PlayerConnection} to implement common functionality.
 *
 */
public abstract class AbstractPlayerConnection implements PlayerConnection {
    private static final Logger log = LogManager.getLogger(AbstractPlayerConnection.class);

    /**
     * Guards pendingEvents, outboundEvents, exception and exceptionHandled so that queueing,
     * draining and exception capture never interleave.
     */
    private final Object lock = new Object();
    private final EventList outboundEvents = new EventList();
    private final EventList pendingEvents = new EventList();
    private final TrafficStats statistics = new TrafficStats();
    /**
     * Returned by getStatistics; the byte and event counters go to statistics instead, and
     * setAuthentication never updates this state.
     */
    private final ConnectionState connectionState = new ConnectionState();

    /**
     * The {@link Authentication} of this connection.
     */
    private Authentication authentication = null;

    /**
     * Last time at which a message was read from this connection.
     */
    private long lastReadTime = System.currentTimeMillis();

    /**
     * Last time at which a message was written to this connection.
     */
    private long lastWriteTime = System.currentTimeMillis();

    /**
     * Last time at which a ping request was sent to this connection.
     */
    private long lastPingRequestTime = 0;

    /**
     * The first exception caught for this connection.
     */
    private Throwable exception = null;

    /**
     * Determines if the current {@link #exception} has already been
     * reported through {@link #getIncomingEvents()}.
     */
    private boolean exceptionHandled = false;

    /**
     * The {@link VersionInfo} for this connection.
     */
    private VersionInfo player = null;

    /**
     * Time (in milliseconds since the 'epoch') at which this
     * {@link PlayerConnection} was established/created.
     */
    private long connectedAt;

    /**
     * Protected constructor.
     */
    protected AbstractPlayerConnection() {
        this.connectedAt = System.currentTimeMillis();
    }

    @Override
    public Authentication getAuthentication() {
        return authentication;
    }

    @Override
    public OptionalValue<VersionInfo> getPlayer() {
        return OptionalValue.ofNullable(player);
    }

    @Override
    public void setLastWriteTime(final long lastWriteTime) {
        this.lastWriteTime = lastWriteTime;
    }

    @Override
    public boolean isVersionSupported(final Version version) {
        return PlayerConnectionUtils.isVersionSupported(this, version);
    }

    @Override
    public void setAuthentication(final Authentication authentication) {
        this.authentication = authentication;
    }

    @Override
    public long getConnectedAt() {
        return connectedAt;
    }

    @Override
    public void setPlayer(final VersionInfo player) {
        this.player = player;
    }

    /**
     * Outbound events are never cleared here, so drains accumulate until the caller clears the
     * list. For example, 1 event left over plus 2 pending returns 3. The list itself is returned,
     * not a copy, and is read after the lock is released.
     */
    @Override
    public EventList getIncomingEvents() {
        synchronized (lock) {
            // Check if an exception occurred and act on it.
            if (exception != null) {
                // Only the first drain after an exception swaps in the error event. Later drains
                // return that same list untouched, and pending events are never moved again.
                if (!exceptionHandled) {
                    // Clear out all of our un-sent messages and
                    // send an AuxiliaryErrorEvent once.
                    exceptionHandled = true;
                    // Unsent events are dropped so the error event is the only thing delivered.
                    outboundEvents.clear();
                    outboundEvents.add(new AuxiliaryErrorEvent(exception));
                }
            } else {
                // Move the pending events into the outbound list.
                outboundEvents.addAll(pendingEvents);
                // Cleared after copying so each queued event moves exactly once.
                pendingEvents.clear();
            }

        }

        return outboundEvents;
    }

    @Override
    public boolean isServerOrAdmin() {
        return PlayerConnectionUtils.isServerOrAdmin(this);
    }

    @Override
    public void setLastReadTime(final long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    @Override
    public void send(final Event event) {
        PlayerConnectionUtils.sendAndFlush(this, event);
    }

    @Override
    public ConnectionState getStatistics() {
        return connectionState;
    }

    @Override
    public void incrementInboundBytes(final long bytes) {
        statistics.incrementInboundBytes(bytes);
    }

    @Override
    public void incrementOutboundBytes(final long bytes) {
        statistics.incrementOutboundBytes(bytes);
    }

    @Override
    public void queueEvent(final Event event) {
        synchronized (lock) {
            pendingEvents.add(event);
        }
    }

    @Override
    public void logOutboundEvent(final EventType eventType,
                                 final long size) {
        statistics.logOutboundEvent(eventType, size);
    }

    @Override
    public boolean isAuthenticated() {
        // Setting authentication back to null makes the connection unauthenticated again.
        return authentication != null;
    }

    @Override
    public void handleException(final Throwable cause) {
        synchronized (lock) {
            // Only the first exception is kept.
            if (exception == null) {
                exception = cause;
                // Reset so the next drain reports this exception.
                exceptionHandled = false;
            } else {
                // There was already an exception being handled
                // so this one won't be propagated.
                log.error("One more exception was caught, but because an " +
                        "exception had already occurred and been handled," +
                        " this one won't be propagated", cause);
            }
        }
    }

    @Override
    public long getLastReadTime() {
        return lastReadTime;
    }

    @Override
    public long getLastWriteTime() {
        return lastWriteTime;
    }

    @Override
    public long getLastPingRequestTime() {
        return lastPingRequestTime;
    }

    @Override
    public void setLastPingRequestTime(final long lastPingRequestTime) {
        this.lastPingRequestTime = lastPingRequestTime;
    }

    /**
     * Open until disposed; subclasses that can be closed say so.
     */
    @Override
    public boolean isConnected() {
        return true;
    }

    /**
     * Produces "TYPE", then " (remote address: ADDR)", then ": AUTH", the last two optional. For
     * example: "REMOTE_PLAYER (remote address: ADDR): AUTH".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        final PlayerType connectionType = getType();
        sb.append(connectionType.name());

        final String remoteAddress = getRemoteAddress();
        if (!StringUtils.isEmpty(remoteAddress)) {
            sb.append(" (remote address: ");
            sb.append(remoteAddress);
            sb.append(")");
        }

        if (isAuthenticated()) {
            sb.append(": ");
            sb.append(getAuthentication());
        }
        return sb.toString();
    }

    @Override
    public void sendEventsNow(final EventList events) {
        PlayerConnectionUtils.sendAllAndFlush(this, events);
    }
}
