/*
 * Immutable server start-up configuration assembled by the nested Builder. Callers chain the
 * Builder's setters, and build() hands the builder to the private constructor, which copies each
 * value and rejects missing required ones. Eleven values are required and checked with
 * Objects.requireNonNull. port, maxPlayers, password, motd and networkingLibrary may stay unset,
 * and extra options fall back to ParticipantOptions.DEFAULT. Optional strings are returned wrapped
 * in OptionalValue rather than as null.
 */
package com.a2.prj1990.server;

import com.a2.prj1990.f.net.event.KryoRegistrable;
import com.a2.prj1990.f.resource.ResourceReader;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.g.client.ClientListenerFactory;
import com.a2.prj1990.g.client.DefaultClientListenerFactory;
import com.a2.prj1990.g.connection.PlayerConnection;
import com.a2.prj1990.discovery.DiscoveryMode;
import com.a2.prj1990.g.session2.HandlerFactory;
import com.a2.prj1990.server.service.ServiceRepository;
import com.a2.prj1990.server.upnp.UpnpPortForwardingFactory;

import org.apache.commons.configuration2.Configuration;

import java.util.Objects;

public class ServerConfig {
    private final PlayerConnection admin;
    private final DiscoveryMode networkProviderType;
    private final HandlerFactory initialServerScreenFactory;
    private final Configuration configuration;
    private final ResourceReader resourceBundleReader;
    private final String serverName;
    private final String password;
    private final String networkingLibrary;
    private final String motd;
    private final KryoRegistrable eventKryoRegistrator;
    private final UpnpPortForwardingFactory upnpPortForwardingFactory;
    private final ParticipantOptions extraOptions;

    private final int maxPlayers;
    private final int port;
    private final ClientListenerFactory notificationServiceFactory;

    private final ServiceRepository serviceRepository;
    private final WorldProvider worldProvider;

    /**
     * The null checks run in statement order, so build() throws a NullPointerException naming the
     * first absent value. Example: a builder with only hostPlayer set fails on
     * eventKryoRegistrator, even if other required values are missing too.
     */
    private ServerConfig(final Builder builder) {
        admin = Objects.requireNonNull(builder.getAdmin(), "admin cannot be null");
        // Copied without a range check; 0 when Builder.port() was never called.
        port = builder.getPort();
        motd = builder.getMotd();
        eventKryoRegistrator = Objects.requireNonNull(builder.getEventKryoRegistrator(),
                "eventKryoRegistrator cannot be null");
        worldProvider = Objects.requireNonNull(builder.getWorldProvider(), "worldProvider cannot be null");
        password = builder.getPassword();
        // Read from the builder's field directly because the Builder has no getter for it; null is
        // accepted.
        networkingLibrary = builder.networkingLibrary;
        networkProviderType = Objects.requireNonNull(builder.getNetworkProviderType(),
                "networkProviderType cannot be null");
        initialServerScreenFactory = Objects.requireNonNull(builder.getInitialServerScreenFactory(),
                "initialServerScreenFactory cannot be null");
        serverName = Objects.requireNonNull(builder.getServerName(), "serverName cannot be null");
        configuration = Objects.requireNonNull(builder.getConfiguration(), "configuration cannot be null");
        resourceBundleReader = Objects.requireNonNull(builder.getResourceBundleReader(),
                "resourceBundleReader cannot be null");
        upnpPortForwardingFactory = Objects.requireNonNull(builder.getUpnpPortForwardingFactory(),
                "upnpPortForwardingFactory cannot be null");
        maxPlayers = builder.getMaxPlayers();
        // The Builder starts this field as a new DefaultClientListenerFactory, so the check passes
        // even when the caller never supplies one.
        notificationServiceFactory = Objects.requireNonNull(builder.getNotificationServiceFactory(),
                "notificationServiceFactory cannot be null");
        serviceRepository = Objects.requireNonNull(builder.getServiceRepository(),
                "serviceRepository cannot be null");
        // A null value is replaced here, so an unset participant-options value reads back as
        // ParticipantOptions.DEFAULT.
        extraOptions = OptionalValue.ofNullable(builder.getExtraOptions()).orElse(ParticipantOptions.DEFAULT);
    }

    /**
     * Returns a fresh Builder. Each build() on it creates a new ServerConfig from the builder's
     * values at that moment.
     */
    public static Builder builder() {
        return new Builder();
    }

    public PlayerConnection getAdmin() {
        return admin;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public KryoRegistrable getEventKryoRegistrator() {
        return eventKryoRegistrator;
    }

    public ParticipantOptions getExtraOptions() {
        return extraOptions;
    }

    public HandlerFactory getInitialServerScreenFactory() {
        return initialServerScreenFactory;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public DiscoveryMode getNetworkProviderType() {
        return networkProviderType;
    }

    /**
     * Wrapped on every call; empty when password() was never called or was given null.
     */
    public OptionalValue<String> getPassword() {
        return OptionalValue.ofNullable(password);
    }

    public ClientListenerFactory getNotificationServiceFactory() {
        return notificationServiceFactory;
    }

    /**
     * Empty when none was set: the networking library to serve the game with ("netty", "idle").
     */
    public OptionalValue<String> getNetworkingLibrary() {
        return OptionalValue.ofNullable(networkingLibrary);
    }

    /**
     * Empty when setMotd() was never called or was given null.
     */
    public OptionalValue<String> getMotd() {
        return OptionalValue.ofNullable(motd);
    }

    public int getPort() {
        return port;
    }

    public ResourceReader getResourceBundleReader() {
        return resourceBundleReader;
    }

    public String getServerName() {
        return serverName;
    }

    public ServiceRepository getServiceRepository() {
        return serviceRepository;
    }

    public UpnpPortForwardingFactory getUpnpPortForwardingFactory() {
        return upnpPortForwardingFactory;
    }

    public WorldProvider getWorldProvider() {
        return worldProvider;
    }

    /**
     * Mutable and unchecked: setters accept null and overwrite earlier values, and nothing is
     * validated until build(). Several setter names differ from the field and getter they fill.
     */
    public static class Builder {
        private PlayerConnection admin;
        /**
         * The only field with a preset value, so notificationServiceFactory never needs to be set
         * to pass build().
         */
        private ClientListenerFactory notificationServiceFactory = new DefaultClientListenerFactory();
        private String motd;
        /**
         * Stays 0 until port() is called.
         */
        private int port;

        private ResourceReader resourceBundleReader;
        private UpnpPortForwardingFactory upnpPortForwardingFactory;
        private KryoRegistrable eventKryoRegistrator;
        private WorldProvider worldProvider;
        private ServiceRepository serviceRepository;
        private HandlerFactory initialServerScreenFactory;
        private Configuration configuration;
        /**
         * Left null, it is replaced by ParticipantOptions.DEFAULT in the ServerConfig constructor.
         */
        private ParticipantOptions extraOptions;
        private int maxPlayers;
        private String password;
        private String networkingLibrary;
        private String serverName;
        private DiscoveryMode networkProviderType;

        /**
         * Fills resourceBundleReader, which build() requires.
         */
        public Builder resourceLoader(final ResourceReader resourceBundleReader) {
            this.resourceBundleReader = resourceBundleReader;
            return this;
        }

        /**
         * Fills serverName, read back by getServerName(); build() requires it.
         */
        public Builder hostUsername(final String serverName) {
            this.serverName = serverName;
            return this;
        }

        /**
         * Fills serviceRepository, which build() requires.
         */
        public Builder extension(final ServiceRepository serviceRepository) {
            this.serviceRepository = serviceRepository;
            return this;
        }

        /**
         * Fills upnpPortForwardingFactory, which build() requires.
         */
        public Builder upnpServiceAdapter(final UpnpPortForwardingFactory upnpPortForwardingFactory) {
            this.upnpPortForwardingFactory = upnpPortForwardingFactory;
            return this;
        }

        /**
         * Fills worldProvider, which build() requires.
         */
        public Builder worldSource(final WorldProvider worldProvider) {
            this.worldProvider = worldProvider;
            return this;
        }

        /**
         * Throws NullPointerException when a required value is missing; the builder stays usable
         * afterwards.
         */
        public ServerConfig build() {
            return new ServerConfig(this);
        }

        public PlayerConnection getAdmin() {
            return admin;
        }

        public Configuration getConfiguration() {
            return configuration;
        }

        public KryoRegistrable getEventKryoRegistrator() {
            return eventKryoRegistrator;
        }

        public ParticipantOptions getExtraOptions() {
            return extraOptions;
        }

        public HandlerFactory getInitialServerScreenFactory() {
            return initialServerScreenFactory;
        }

        public int getMaxPlayers() {
            return maxPlayers;
        }

        public DiscoveryMode getNetworkProviderType() {
            return networkProviderType;
        }

        public String getPassword() {
            return password;
        }

        public ClientListenerFactory getNotificationServiceFactory() {
            return notificationServiceFactory;
        }

        public String getMotd() {
            return motd;
        }

        public int getPort() {
            return port;
        }

        public ResourceReader getResourceBundleReader() {
            return resourceBundleReader;
        }

        public String getServerName() {
            return serverName;
        }

        public ServiceRepository getServiceRepository() {
            return serviceRepository;
        }

        public UpnpPortForwardingFactory getUpnpPortForwardingFactory() {
            return upnpPortForwardingFactory;
        }

        public WorldProvider getWorldProvider() {
            return worldProvider;
        }

        /**
         * Fills admin, the first value build() checks.
         */
        public Builder hostPlayer(final PlayerConnection admin) {
            this.admin = admin;
            return this;
        }

        /**
         * Required by build().
         */
        public Builder configuration(final Configuration configuration) {
            this.configuration = configuration;
            return this;
        }

        /**
         * Required by build().
         */
        public Builder eventKryoRegistrator(final KryoRegistrable eventKryoRegistrator) {
            this.eventKryoRegistrator = eventKryoRegistrator;
            return this;
        }

        /**
         * Fills extraOptions; null or unset gives ParticipantOptions.DEFAULT.
         */
        public Builder participantOptions(final ParticipantOptions extraOptions) {
            this.extraOptions = extraOptions;
            return this;
        }

        /**
         * Fills initialServerScreenFactory, which build() requires.
         */
        public Builder lobbyScreenFactory(final HandlerFactory initialServerScreenFactory) {
            this.initialServerScreenFactory = initialServerScreenFactory;
            return this;
        }

        /**
         * Fills networkProviderType, which build() requires.
         */
        public Builder discoveryMode(final DiscoveryMode networkProviderType) {
            this.networkProviderType = networkProviderType;
            return this;
        }

        /**
         * Optional; null makes getPassword() return empty.
         */
        public Builder password(final String password) {
            this.password = password;
            return this;
        }

        /**
         * Optional; null makes getNetworkingLibrary() return empty.
         */
        public Builder networkingLibrary(final String networkingLibrary) {
            this.networkingLibrary = networkingLibrary;
            return this;
        }

        /**
         * The only setter with a "set" prefix. null makes getMotd() return empty.
         */
        public Builder setMotd(final String motd) {
            this.motd = motd;
            return this;
        }

        /**
         * No range check is made here or in build().
         */
        public Builder port(final int port) {
            this.port = port;
            return this;
        }

    }
}
