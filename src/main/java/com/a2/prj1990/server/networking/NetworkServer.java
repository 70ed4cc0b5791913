package com.a2.prj1990.server.networking;

/**
 * Interface that starts a network service to handle participants.
 */
public interface NetworkServer {
    /**
     * Starts the service that connects the participants to the server.
     */
    void start();

    /**
     * Stops the service.
     */
    void stop();
}
