package com.a2.prj1990.server.lobby;

import com.a2.prj1990.server.upnp.PortForwarder;
import com.a2.prj1990.server.upnp.UpnpPortForwardingFactory;

/**
 * Port forwarding of a game played on this device alone: it has no socket, so there is nothing to
 * forward.
 */
public class LobbyFactory implements UpnpPortForwardingFactory {
    @Override
    public PortForwarder create(int port) {
        return new PortForwarder() {
            @Override
            public void forward() {
            }

            @Override
            public void release() {
            }
        };
    }
}
