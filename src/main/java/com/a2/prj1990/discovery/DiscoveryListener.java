/*
 * Callbacks from NetworkScanner, made on its scan thread while it holds its lock.
 */
package com.a2.prj1990.discovery;

public interface DiscoveryListener {

    void onServerLost(NetworkScanner networkScanner, DiscoveredServer server);

    void onServerFound(NetworkScanner networkScanner, DiscoveredServer server);
}
