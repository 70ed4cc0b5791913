/*
 * Builds a game handler bound to the given game server.
 */
package com.a2.prj1990.g.session2;

import com.a2.prj1990.server.GameServer;

public interface HandlerFactory {
    GameHandler create(GameServer server);
}
