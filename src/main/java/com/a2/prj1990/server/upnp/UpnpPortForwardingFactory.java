package com.a2.prj1990.server.upnp;

/**
 * Creates the {@link PortForwarder} of a server port.
 */
public interface UpnpPortForwardingFactory {
    PortForwarder create(int port);
}
