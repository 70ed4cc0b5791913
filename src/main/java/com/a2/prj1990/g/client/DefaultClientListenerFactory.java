package com.a2.prj1990.g.client;

import com.a2.prj1990.server.GameServer;

import f.a.a.b.b_2;

public class DefaultClientListenerFactory implements ClientListenerFactory {

    @Override
    public ClientListener create(final GameServer server, final b_2 logger) {
        // Ignores both arguments; every call returns a new listener that does nothing.
        return new NoOpClientListener();
    }

}
