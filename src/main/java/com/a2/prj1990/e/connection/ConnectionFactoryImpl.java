/*
 * Builds the different GameConnection types from one configuration, one Kryo registrar and one
 * session factory. Internet connections are remote connections whose host and port come from
 * configuration keys. Local and host connections get the configuration directly. Only the host
 * connection also gets the session factory. Whether internet mode is enabled is read from
 * configuration, while isInternetSupported is a constant.
 */
package com.a2.prj1990.e.connection;

import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.f.net.event.KryoRegistrable;
import com.a2.prj1990.server.SessionFactory;

import org.apache.commons.configuration2.Configuration;

import java.util.Objects;

/**
 * Creates new connections
 */
public class ConnectionFactoryImpl implements ConnectionFactory {
	/** The configuration */
	private final Configuration configuration;
	/** The event registrar */
	private final KryoRegistrable eventKryoRegistrator;
	/** The network service configuration factory */
	private final SessionFactory upnpFactory;
	
	/**
	 * Creates a connection factory
	 *
	 * @param configuration        the configuration
	 * @param eventKryoRegistrator the event kryo registrator
	 * @param upnpFactory          the UPNP service factory
	 */
	public ConnectionFactoryImpl(Configuration configuration, KryoRegistrable eventKryoRegistrator,
	                             SessionFactory upnpFactory) {
		
		super();
		
		// Each dependency is checked when the factory is built, so a missing one fails here
		// instead of when a connection is first created.
		Objects.requireNonNull(configuration, "configuration cannot be null");
		this.configuration = configuration;
		
		Objects.requireNonNull(eventKryoRegistrator, "eventKryoRegistrator cannot be null");
		this.eventKryoRegistrator = eventKryoRegistrator;
		
		Objects.requireNonNull(upnpFactory, "upnpServiceConfigurationFactory cannot be null");
		this.upnpFactory = upnpFactory;
	}
	
	@Override
	public GameConnection createInternetConnection(PlayerInfo login) {
		// With the library's default settings, getString returns null for a missing key, while
		// getInt with no default throws.
		String host = configuration.getString("com.a2.prj1990.client.internetHost");
		int port = configuration.getInt("com.a2.prj1990.client.internetPort");
		
		return createRemoteConnection(host, port, login);
	}
	
	@Override
	public GameConnection createRemoteConnection(String host, int port, PlayerInfo login) {
		return new RemoteGameConnection2(eventKryoRegistrator, host, port, login);
	}
	
	@Override
	public GameConnection createLocalConnection(PlayerInfo login) {
		return new ConfiguredGameConnection(configuration, eventKryoRegistrator, login);
	}
	
	@Override
	public boolean isInternetModeEnabled() {
		// A missing key counts as disabled.
		return configuration.getBoolean("com.a2.prj1990.client.internetModeEnabled", false);
	}
	
	@Override
	public GameConnection createHostConnection(int port, PlayerInfo login) {
		// Only this connection type receives the UPnP session factory.
		return new RemoteGameConnection(configuration,eventKryoRegistrator, port, login, upnpFactory);
	}
	
	@Override
	public boolean isInternetSupported() {
		// This always returns true and does not depend on the configuration.
		return true;
	}
}
