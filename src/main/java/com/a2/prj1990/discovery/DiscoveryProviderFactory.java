/*
 * Builds a discovery provider for a given mode and server description.
 */
package com.a2.prj1990.discovery;

public interface DiscoveryProviderFactory {

    DiscoveryProvider create(DiscoveryMode mode, ServerDescription description);
}
