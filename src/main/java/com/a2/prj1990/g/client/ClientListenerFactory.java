package com.a2.prj1990.g.client;

import com.a2.prj1990.server.GameServer;

import f.a.a.b.b_2;

public interface ClientListenerFactory {

    /**
     * Implementations may use or ignore the server and logger passed here.
     */
    ClientListener create(final GameServer server, final b_2 logger);
}
