package com.a2.prj1990.g.connection;

import com.a2.prj1990.f.net.event.Event;
import com.badlogic.gdx.utils.Disposable;

/**
 * Provides access to the output of a {@link PlayerConnection}.
 *
 */
public interface PlayerConnectionOutput extends Disposable {

    /**
     * Sends the {@link Event} and flushes it right away.
     *
     * @param event The {@link Event} to send.
     */
    public void sendNow(final Event event);

    /**
     * Sends the {@link Event} without flushing.  The caller
     * is responsible for flushing the output using {@link
     * #flush()}.
     *
     * @param event The {@link Event} to send to the remote
     * connection.
     */
    public void send(final Event event);

    /**
     * Flushes the output of any buffered {@link Event}s.
     */
    public void flush();

    /**
     * Gets the remote endpoint of the connection.
     * @return The remote endpoint of the connection.
     */
    public String getRemoteAddress();
}
