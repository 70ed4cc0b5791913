/*
 * Provider for IDLE mode: it answers no probes, and disposing it does nothing.
 */
package com.a2.prj1990.discovery;

public class IdleDiscoveryProvider implements DiscoveryProvider {

    @Override
    public void dispose() {
        // Ignore
    }
}
