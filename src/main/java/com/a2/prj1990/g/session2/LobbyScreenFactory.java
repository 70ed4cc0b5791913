/*
 * Creates LobbyScreen handlers with world cycling turned off, so start keeps the registry's
 * current world.
 */
package com.a2.prj1990.g.session2;

import com.a2.prj1990.server.GameServer;

/**
 * Factory for {@link LobbyScreen}.
 */
public class LobbyScreenFactory implements HandlerFactory {

    @Override
    public GameHandler create(GameServer server) {
        return new LobbyScreen(server, false);
    }

}
