package com.a2.prj1990.discovery;

/**
 * Chooses which provider DefaultDiscoveryProviderFactory creates for a server.
 */
public enum DiscoveryMode {

    // Do nothing
    IDLE,

    // Blocking IO
    BIO
}
