/*
 * Builds a ClientListener from a GameServer and a Configuration passed as logger.
 */
package com.a2.prj1990.g.client;

import com.a2.prj1990.server.GameServer;

import org.apache.commons.configuration2.Configuration;

public interface ClientListenerFactory {

    ClientListener create(final GameServer server, final Configuration logger);
}
