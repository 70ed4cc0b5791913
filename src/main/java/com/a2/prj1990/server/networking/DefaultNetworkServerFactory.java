/*
 * Picks a NetworkServer implementation from the networking library named in the configuration,
 * defaulting to Netty.
 */
package com.a2.prj1990.server.networking;

import com.a2.prj1990.server.ServerConfig;
import com.a2.prj1990.g.connection.PlayerConnectionHolder;
import com.a2.prj1990.server.networking.idle.IdleNetworkServer;
import com.a2.prj1990.server.networking.netty.NettyNetworkServer;

import org.apache.commons.lang3.StringUtils;

import java.util.Objects;

/**
 * Default factory that initializes the available implementations of a {@link NetworkServer}.
 */
public class DefaultNetworkServerFactory implements NetworkServerFactory {

    @Override
    public NetworkServer create(ServerConfig configuration,
                                PlayerConnectionHolder participantHolder) {
        Objects.requireNonNull(configuration, "configuration cannot be null");
        Objects.requireNonNull(participantHolder, "participantHolder cannot be null");

        // Choose the networking library to use
        final String library = configuration.getNetworkingLibrary().orElse("netty");

        // Create all the default networking implementations
        if (StringUtils.isEmpty(library) || StringUtils.equals(library, "netty")) {
            // An absent setting becomes "netty", and an empty string is treated the same way.
            // Matching is case-sensitive, so "Netty" falls through to the exception below.
            return new NettyNetworkServer(configuration, participantHolder);
        } else if (StringUtils.equals(library, "idle")) {
            // The idle server's start and stop do nothing, and it receives neither the
            // configuration nor the holder.
            return new IdleNetworkServer();
        } else {
            // Any other value, for example "nio", ends here with the value in the message.
            throw new IllegalArgumentException("Unsupported networking library: " + library);
        }
    }
}
