package com.a2.prj1990.e.connection;

import com.a2.prj1990.e.resource.InternalResourceLoader;
import com.a2.prj1990.world.source.WorldCatalog;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.net.event.KryoRegistrable;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryDisconnectedEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryEvent;
import com.a2.prj1990.f.exception.ErrorCodeException;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.traffic.TrafficStats;
import com.a2.prj1990.server.GameServer;
import com.a2.prj1990.server.ServerConfig;
import com.a2.prj1990.server.SessionFactory;
import com.a2.prj1990.server.handler.DefaultServerHandler;
import com.a2.prj1990.g.session2.LobbyScreenFactory;
import com.a2.prj1990.discovery.DiscoveryMode;
import com.a2.prj1990.server.upnp.UpnpServiceAdapter;
import com.esotericsoftware.kryo.Kryo;

import org.apache.commons.configuration2.Configuration;

import java.util.Objects;

/**
 * Hosts a game server on this machine and connects the local host player to it
 */
public class RemoteGameConnection extends AbstractServerConnection {
	/** The game server */
	private GameServer server;
	
	/** The event kryo serialiser use for copying transport models */
	private final Kryo kryo;
	/** The pseudo host connection */
	private final HostPlayerConnection host;
	
	/**
	 * Creates a new remote game connection
	 *
	 * @param configuration        the server configuration
	 * @param eventKryoRegistrator the event kryo registrar
	 * @param port          the server port
	 * @param login         the login data
	 * @param upnpServiceConfigurationFactory the UPnP service configuration factory
	 */
	public RemoteGameConnection(Configuration configuration, KryoRegistrable eventKryoRegistrator, int port,
	                            PlayerInfo login, SessionFactory upnpServiceConfigurationFactory) {
		super();
		
		Objects.requireNonNull(configuration, "configuration cannot be null");
		Objects.requireNonNull(eventKryoRegistrator, "eventKryoRegistrator cannot be null");
		Objects.requireNonNull(login, "login cannot be null");
		// Login is validated before any Kryo, host or server is set up.
		login.validate();
		Objects.requireNonNull(upnpServiceConfigurationFactory, "upnpServiceConfigurationFactory cannot be null");
		
		// A separate Kryo from the one inside HostPlayerConnection, registered by the same
		// registrar.
		kryo = new Kryo();
		eventKryoRegistrator.register(kryo);
		// The host must exist before connect, which puts it and its username into the server
		// config.
		host = new HostPlayerConnection(eventKryoRegistrator, login);
		
		// A missing password is passed on as null.
		connect(configuration, eventKryoRegistrator, port, login.getPassword().orElse(null), upnpServiceConfigurationFactory);
	}
	
	/**
	 * Handles connection creation
	 *
	 * @param configuration        the server configuration
	 * @param eventKryoRegistrator the event kryo registrar
	 * @param port          the server port
	 * @param password      the server password
	 * @param upnpServiceConfigurationFactory the UPnP service configuration factory
	 */
	private void connect(Configuration configuration, KryoRegistrable eventKryoRegistrator, int port, String password,
	                     SessionFactory upnpServiceConfigurationFactory) {
		try {
			WorldCatalog catalog = new WorldCatalog(configuration);
			// Networking library comes from a system property, not the configuration, and may be
			// null.
			String proto = System.getProperty("com.a2.prj1990.common.networkingLibrary");
			LobbyScreenFactory factory = new LobbyScreenFactory();
			UpnpServiceAdapter adapter = new UpnpServiceAdapter(upnpServiceConfigurationFactory);
			
			ServerConfig cfg = ServerConfig.builder()
					.hostPlayer(host)
					.port(port)
					.password(password)
					.eventKryoRegistrator(eventKryoRegistrator)
					.worldSource(catalog)
					.networkingLibrary(proto)
					.discoveryMode(DiscoveryMode.BIO)
					.lobbyScreenFactory(factory)
					.configuration(configuration)
					.hostUsername(host.getAuthentication().getUsername())
					.resourceLoader(new InternalResourceLoader())
					.upnpServiceAdapter(adapter)
					.extension(new DefaultServerHandler())
					
					.build();
			
			// server stays null if create throws ErrorCodeException; every method below checks for
			// that.
			server = GameServer.create(cfg);
		} catch (ErrorCodeException e) {
			// ErrorCodeException does not escape the constructor; it is passed to the host as an
			// AuxiliaryErrorEvent. Other exceptions propagate.
			host.send(new AuxiliaryErrorEvent(e));
		}
	}
	
	@Override
	public TrafficStats getStatistics() {
		// A new TrafficStats when no server was created.
		return (server == null) ? new TrafficStats() : server.getTrafficStats();
	}
	
	@Override
	public EventList drainEvents() {
		// Events are read from the host player's buffers, not from the server.
		return host.drainEvents();
	}
	
	@Override
	public void handleEvent(Event event) {
		Objects.requireNonNull(event, "event cannot be null");
		
		// Copying transport objects
		Event copy = kryo.copy(event);
		
		// Auxiliary events must not be delivered to the server
		if (copy instanceof AuxiliaryEvent) {
			// Only AUXILIARY_DISCONNECT is acted on; all other auxiliary events are dropped.
			if (copy.getEventType() == EventType.AUXILIARY_DISCONNECT) {
				if (server != null) {
					// The server is disposed but the field is kept, so a later dispose() calls
					// server.dispose() again.
					server.dispose();
				}
				// The host is notified even when no server exists.
				host.send(new AuxiliaryDisconnectedEvent());
			}
		} else {
			// The Kryo copy is queued, so changes the caller makes to the original afterwards do
			// not reach the host.
			host.queueEvent(copy);
		}
	}
	
	@Override
	public void dispose() {
		if (server != null) {
			server.dispose();
		}
	}
	
	@Override
	public void pause() {
		// Does nothing when server creation failed.
		OptionalValue.ofNullable(server).ifPresent(GameServer::pause);
	}
	
	@Override
	public void resume() {
		OptionalValue.ofNullable(server).ifPresent(GameServer::resume);
	}
}
