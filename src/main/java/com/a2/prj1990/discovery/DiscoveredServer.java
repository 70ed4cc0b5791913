/*
 * Pairs the address a server replied from with its description. getKey is the identity
 * NetworkScanner tracks: the uuid when present, else the host, so two uuid-less servers on one
 * host share a key.
 */
package com.a2.prj1990.discovery;

import java.util.Objects;

public class DiscoveredServer {

    private final String host;

    private final ServerDescription description;

    public DiscoveredServer(String host, ServerDescription description) {
        this.host = Objects.requireNonNull(host, "host cannot be null");
        this.description = Objects.requireNonNull(description, "description cannot be null");
    }

    public ServerDescription getDescription() {
        return description;
    }

    public String getHost() {
        return host;
    }

    public String getKey() {
        return description.getUuid().orElse(getHost());
    }
}
