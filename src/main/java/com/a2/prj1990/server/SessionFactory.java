package com.a2.prj1990.server;

import org.jupnp.UpnpServiceConfiguration;

/**
 * Supplies UpnpServiceConfiguration values through create(), which takes no arguments.
 */
public interface SessionFactory {
    UpnpServiceConfiguration create();
}
