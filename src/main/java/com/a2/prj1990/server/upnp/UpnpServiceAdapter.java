/*
 * Maps a TCP port on UPnP routers. create gives each port its own Forwarder, and forward starts a
 * UPnP service from configurationFactory.create(), listens to its registry and searches. Each
 * device found with a connection service that has AddPortMapping gets the same external and
 * internal port mapped to this machine. release deletes the recorded mappings and shuts the
 * service down. Every Forwarder method is synchronized, so discovery callbacks and release never
 * interleave.
 */
package com.a2.prj1990.server.upnp;

import com.a2.prj1990.server.SessionFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards a hosted game's TCP port on the routers (Internet Gateway Devices) that UPnP finds, using
 * the service configuration that the launcher's factory creates.
 */
public class UpnpServiceAdapter implements UpnpPortForwardingFactory {
    private static final Logger LOG = LogManager.getFormatterLogger(UpnpServiceAdapter.class);
    /**
     * These are tried in order, and only the first one on a device that offers AddPortMapping is
     * used for that device.
     */
    private static final UDAServiceType[] CONNECTION_SERVICES = {
            new UDAServiceType("WANIPConnection"), new UDAServiceType("WANPPPConnection")
    };

    private final SessionFactory configurationFactory;

    public UpnpServiceAdapter(SessionFactory configurationFactory) {
        this.configurationFactory = Objects.requireNonNull(configurationFactory, "configurationFactory cannot be null");
    }

    @Override
    public PortForwarder create(int port) {
        return new Forwarder(port);
    }

    private class Forwarder extends DefaultRegistryListener implements PortForwarder {
        private final int port;
        /**
         * Holds only the services whose AddPortMapping succeeded; release sends DeletePortMapping
         * to exactly these.
         */
        private final List<RemoteService> mappedServices = new CopyOnWriteArrayList<>();
        private UpnpService upnpService;

        Forwarder(int port) {
            this.port = port;
        }

        @Override
        public synchronized void forward() {
            // A second forward while running does nothing. After release has cleared the field,
            // forward starts a new service.
            if (upnpService != null) {
                return;
            }

            upnpService = new UpnpServiceImpl(configurationFactory.create());
            upnpService.startup();
            // The listener is registered before the search, so the devices the search finds reach
            // remoteDeviceAdded.
            upnpService.getRegistry().addListener(this);
            upnpService.getControlPoint().search();
        }

        @Override
        public synchronized void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            // Devices reported after release are ignored, so no mapping is made once the forwarder
            // has stopped.
            if (upnpService == null) {
                return;
            }

            for (UDAServiceType type : CONNECTION_SERVICES) {
                RemoteService service = device.findService(type);
                if (service == null || service.getAction("AddPortMapping") == null) {
                    continue;
                }

                try {
                    ActionInvocation<RemoteService> invocation = new ActionInvocation<>(service.getAction("AddPortMapping"));
                    invocation.setInput("NewRemoteHost", "");
                    invocation.setInput("NewExternalPort", String.valueOf(port));
                    invocation.setInput("NewProtocol", "TCP");
                    invocation.setInput("NewInternalPort", String.valueOf(port));
                    // The internal client is the local address on which the device was discovered,
                    // which is this machine's address on the router's network. A lease of 0 asks
                    // for a mapping with no expiry.
                    invocation.setInput("NewInternalClient", device.getIdentity().getDiscoveredOnLocalAddress().getHostAddress());
                    invocation.setInput("NewEnabled", "1");
                    invocation.setInput("NewPortMappingDescription", "Game server");
                    invocation.setInput("NewLeaseDuration", "0");
                    run(invocation);
                    // The service is recorded only when run did not throw, so a failed mapping is
                    // never deleted later.
                    mappedServices.add(service);
                    LOG.info("The port %d was forwarded by %s", port, device.getDisplayString());
                } catch (Exception e) {
                    LOG.warn("Unable to forward the port %d by %s", port, device.getDisplayString(), e);
                }
                // The loop returns after the first usable service whether or not the mapping
                // worked, so a failed WANIPConnection is not followed by a try on
                // WANPPPConnection.
                return;
            }
        }

        @Override
        public synchronized void release() {
            if (upnpService == null) {
                return;
            }

            // The listener is removed before the deletes, so no new mapping is added for a device
            // while the old ones are removed.
            upnpService.getRegistry().removeListener(this);
            for (RemoteService service : mappedServices) {
                try {
                    ActionInvocation<RemoteService> invocation = new ActionInvocation<>(service.getAction("DeletePortMapping"));
                    invocation.setInput("NewRemoteHost", "");
                    invocation.setInput("NewExternalPort", String.valueOf(port));
                    invocation.setInput("NewProtocol", "TCP");
                    run(invocation);
                } catch (Exception e) {
                    LOG.warn("Unable to remove the forwarding of the port %d", port, e);
                }
            }

            // Clearing the list and the field lets a later forward start from nothing.
            mappedServices.clear();
            upnpService.shutdown();
            upnpService = null;
        }

        private void run(ActionInvocation<RemoteService> invocation) throws Exception {
            // Running the callback directly invokes the action on this thread. Failure is stored
            // on the invocation rather than thrown, so it is rethrown here for the callers' catch
            // blocks.
            new ActionCallback.Default(invocation, upnpService.getControlPoint()).run();
            if (invocation.getFailure() != null) {
                throw invocation.getFailure();
            }
        }
    }
}
