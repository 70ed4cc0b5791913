package com.a2.prj1990.server.networking;

import com.a2.prj1990.server.ServerConfig;
import com.a2.prj1990.g.connection.PlayerConnectionHolder;

/**
 * Interface that creates network servers to handle participants.
 */
public interface NetworkServerFactory {
    /**
     * Creates a new instance of {@link NetworkServer}.
     *
     * @param configuration     The game server configuration.
     * @param participantHolder Holder of the participants to handle them properly.
     * @return Instance of {@link NetworkServer} able to handle participants.
     */
    NetworkServer create(ServerConfig configuration, PlayerConnectionHolder participantHolder);
}
