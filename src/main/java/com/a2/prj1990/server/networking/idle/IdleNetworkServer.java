package com.a2.prj1990.server.networking.idle;

import com.a2.prj1990.server.networking.NetworkServer;

/**
 * Implementation of {@link NetworkServer} that does nothing.
 */
public class IdleNetworkServer implements NetworkServer {

    /**
     * Starting accepts no connections, so participants must be supplied some other way.
     */
    @Override
    public void start() {
        // Does nothing
    }

    @Override
    public void stop() {
        // Does nothing
    }
}
