/*
 * Factory that ignores both arguments and returns a new NoOpClientListener on each call.
 */
package com.a2.prj1990.g.client;

import com.a2.prj1990.server.GameServer;

import org.apache.commons.configuration2.Configuration;

public class DefaultClientListenerFactory implements ClientListenerFactory {

    @Override
    public ClientListener create(final GameServer server, final Configuration logger) {
        return new NoOpClientListener();
    }

}
