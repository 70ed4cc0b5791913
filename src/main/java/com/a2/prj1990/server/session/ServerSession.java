package com.a2.prj1990.server.session;

import org.jupnp.DefaultUpnpServiceConfiguration;

import f.c.a.c_2;

/**
 * The UPnP service configuration that the launcher hands to hosted games for port forwarding.
 */
public class ServerSession extends DefaultUpnpServiceConfiguration implements c_2 {
}
