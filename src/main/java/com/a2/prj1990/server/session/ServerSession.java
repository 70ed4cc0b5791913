package com.a2.prj1990.server.session;

import org.jupnp.DefaultUpnpServiceConfiguration;

/**
 * The UPnP service configuration that the launcher hands to hosted games for port forwarding.
 */
public class ServerSession extends DefaultUpnpServiceConfiguration {
}
