/*
 * Picks the provider for a mode: BIO gets one that starts answering probes on construction, IDLE
 * gets one that does nothing, and any other value throws IllegalArgumentException; null arguments
 * throw NullPointerException.
 */
package com.a2.prj1990.discovery;

import java.util.Objects;

public class DefaultDiscoveryProviderFactory implements DiscoveryProviderFactory {

    @Override
    public DiscoveryProvider create(DiscoveryMode mode, ServerDescription description) {
        Objects.requireNonNull(mode, "type cannot be null");
        Objects.requireNonNull(description, "description cannot be null");

        if (mode == DiscoveryMode.BIO) {
            return new BioDiscoveryProvider(description);
        } else if (mode == DiscoveryMode.IDLE) {
            return new IdleDiscoveryProvider();
        } else {
            throw new IllegalArgumentException("Unsupported type: " + mode);
        }
    }
}
