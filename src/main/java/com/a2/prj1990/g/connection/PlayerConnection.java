package com.a2.prj1990.g.connection;

import com.a2.prj1990.format.VersionInfo;
import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.traffic.TrafficListener;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.f.version.Version;
import com.badlogic.gdx.utils.Disposable;

/**
 * Represents a connection that a local or remote player is
 * using.  It holds the {@link Authentication} of the player along
 * with data regarding its lifecycle and connection.
 *
 * @see AbstractPlayerConnection
 */
public interface PlayerConnection extends TrafficListener, Disposable {

    /**
     * Obtains the {@link Authentication} associated with this remote
     * player (if any).
     *
     * @return The {@link Authentication} object to use to get basic
     * information about the remote player connected to this {@link
     * PlayerConnection}. Null will be returned if there is none
     * associated with the remote player.
     */
    public Authentication getAuthentication();

    /**
     * Sends the contents of the {@link EventList} to the remote
     * player.  When done with the {@link EventList} it is the
     * responsibility of the caller to clear their {@link EventList}
     * objects if they wish to re-use them.
     *
     * @param events An {@link EventList} containing {@link Event}s to
     * send to the remote player.
     * @param flushEvents True to flush the connection when completed;
     * otherwise, false to not do anything.
     */
    public void sendEvents(final EventList events,
                           final boolean flushEvents);

    /**
     * Sends the given event to the remote connection.
     *
     * @param event The {@link Event} to send to the remote
     * player.
     * @param flushEvent True to send the {@link Event} immediately.
     */
    public void sendEvent(final Event event,
                          final boolean flushEvent);

    /**
     * Gets the {@link VersionInfo} that is associated with this
     * player.
     *
     * @return The {@link VersionInfo} that is associated with this
     * remote player, if known.
     */
    public OptionalValue<VersionInfo> getPlayer();

    /**
     * Sets the last time at which the server wrote to this
     * {@link PlayerConnection}.
     *
     * @param ms Time (in milliseconds), since the 'epoch', at which
     * the last write of data occurred.
     */
    public void setLastWriteTime(final long ms);

    /**
     * Checks if the given version is supported by this
     * {@link PlayerConnection}.  This version will be compared directly
     * with the version of the application that is being used by the
     * remote player.
     *
     * @param version The {@link Version} object with which to check
     * support.
     *
     * @return True if this version is supported by the remote
     * player of this {@link PlayerConnection}; otherwise, false.
     */
    public boolean isVersionSupported(final Version version);

    /**
     * Sets the {@link Authentication} object associated with this
     * remote player.
     *
     * @param auth The {@link Authentication} object to use to
     * get basic information about the remote player connected to
     * this {@link PlayerConnection}.
     */
    public void setAuthentication(final Authentication auth);

    /**
     * Gets the time that this {@link PlayerConnection} was
     * established/created.
     *
     * @return The time (in milliseconds since the 'epoch') that this
     * {@link PlayerConnection} was created.
     */
    public long getConnectedAt();

    /**
     * Sets the {@link VersionInfo} associated with this player.
     *
     * @param info The {@link VersionInfo} to use for this remote
     * player.
     */
    public void setPlayer(final VersionInfo info);

    /**
     * Moves the queued {@link Event}s into the outbound
     * {@link EventList} and returns it.  Once an exception has been
     * caught, the queued {@link Event}s are no longer moved; the first
     * call after that replaces the outbound contents with a single
     * error event.
     *
     * @return The outbound {@link EventList}.
     */
    public EventList getIncomingEvents();

    /**
     * Gets the time at which the server last sent a ping request.
     *
     * @return The time (in milliseconds since the 'epoch'), 0 before
     * the first request.
     */
    public long getLastPingRequestTime();

    /**
     * Sets the time at which the server last sent a ping request.
     *
     * @param ms Time (in milliseconds since the 'epoch').
     */
    public void setLastPingRequestTime(final long ms);

    /**
     * Determines whether this {@link PlayerConnection} is still open.
     *
     * @return False once the connection has been closed.
     */
    public boolean isConnected();

    /**
     * Determines whether or not this {@link PlayerConnection} is a
     * {@link PlayerType#SERVER} or is authenticated as an admin.
     *
     * @return True when this {@link PlayerConnection} object is a
     * {@link PlayerType#SERVER} or its
     * {@link Authentication#isAdmin()} is true; otherwise, false.
     */
    public boolean isServerOrAdmin();

    /**
     * Sets the last time at which the {@link PlayerConnection} read
     * data from the remote player.
     *
     * @param ms Time (in milliseconds since the 'epoch') in which the
     * server last read data from this {@link PlayerConnection}.
     */
    public void setLastReadTime(final long ms);

    /**
     * Sends the given {@link Event} object to the remote
     * player, immediately.
     *
     * @param event The {@link Event} to send to the remote player.
     */
    public void send(final Event event);

    /**
     * Gets the statistics and lifecycle information about this {@link
     * PlayerConnection}.
     *
     * @return The statistics and lifecycle information about this
     * {@link PlayerConnection}.
     */
    public ConnectionState getStatistics();

    /**
     * Gets the remote endpoint of the connection.
     *
     * @return The remote endpoint of the connection.
     */
    public String getRemoteAddress();

    /**
     * Queues an {@link Event} to the remote player.
     *
     * @param event The {@link Event} to queue to the remote
     * player.
     */
    public void queueEvent(final Event event);

    /**
     * Determines whether or not this {@link PlayerConnection} has
     * a proper {@link Authentication} associated with it.
     *
     * @return True if the {@link Authentication} object is not null;
     * otherwise, false if it has not yet been set.
     */
    public boolean isAuthenticated();

    /**
     * Handles an exception that occurred on this connection.
     *
     * @param exception The {@link Exception} to handle.
     */
    public void handleException(final Throwable exception);

    /**
     * Gets the time (in milliseconds since the 'epoch') in which the
     * server last read data from this {@link PlayerConnection}.
     *
     * @return The time (in milliseconds since the 'epoch') in which
     * the server last read data from this {@link PlayerConnection}.
     */
    public long getLastReadTime();

    /**
     * Gets the time (in milliseconds since the 'epoch') in which the
     * server last wrote to this {@link PlayerConnection}.
     *
     * @return The time (in milliseconds since the 'epoch') in which
     * the server last wrote to this {@link PlayerConnection}.
     */
    public long getLastWriteTime();

    /**
     * Sends the contents of the {@link EventList} to the remote
     * player, immediately.  When done with the {@link EventList} it is
     * the responsibility of the caller to clear their {@link
     * EventList} objects if they wish to re-use them.
     *
     * @param events An {@link EventList} containing {@link Event}s to
     * send to the remote player and then flush the connection.
     */
    public void sendEventsNow(final EventList events);

    /**
     * Sets the output connection for this {@link PlayerConnection}.
     *
     * @param connection The output connection to use for
     * sending to the remote player.
     */
    public void setConnection(final PlayerConnectionOutput connection);

    /**
     * Gets the type of this remote player.
     *
     * @return The type of this remote player.
     */
    public PlayerType getType();
}
