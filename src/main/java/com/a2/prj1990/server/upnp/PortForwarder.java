package com.a2.prj1990.server.upnp;

/**
 * Opens the server's port on the router while the server runs.
 */
public interface PortForwarder {
    /**
     * Asks the router to forward the port; returns at once, the mapping is made in the background.
     */
    void forward();

    /**
     * Removes the mapping made by {@link #forward()} and stops looking for routers.
     */
    void release();
}
