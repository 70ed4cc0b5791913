package com.a2.prj1990.e.connection;

import com.a2.prj1990.format.VersionInfo;
import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.board.ReconnectTokens;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.KryoRegistrable;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryEvent;
import com.a2.prj1990.g.connection.AbstractPlayerConnection;
import com.a2.prj1990.g.connection.PlayerConnectionOutput;
import com.a2.prj1990.g.connection.PlayerType;
import com.esotericsoftware.kryo.Kryo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import org.apache.commons.lang3.StringUtils;

import java.util.Objects;

/**
 * A local game connection represents a connection to a game server running on the same machine
 */
public class HostPlayerConnection extends AbstractPlayerConnection {
	/** The logger */
	private final static Logger log = LogManager.getLogger(HostPlayerConnection.class);
	/** The lock */
	private final Object lock;
	/** The buffer for server stuff */
	private final EventList outboundEvents;
	/** The buffer for server stuff */
	private final EventList inboundEvents;
	
	/** The Kryo instance */
	private final Kryo kryo;
	
	/** The fatal failure */
	private Throwable failure;
	
	/** Whether the failure has been delivered */
	private boolean failureDelivered;
	
	/**
	 * Creates a new host player connection
	 *
	 * @param eventKryoRegistrator the event kryo registrator
	 * @param login    the login data
	 */
	public HostPlayerConnection(KryoRegistrable eventKryoRegistrator, PlayerInfo login) {
		// Server events are copied into inboundEvents; drainEvents moves them into outboundEvents,
		// which it returns.
		super();
		
		Objects.requireNonNull(eventKryoRegistrator, "eventKryoRegistrator cannot be null");
		Objects.requireNonNull(login, "login cannot be null");
		
		lock = new Object();
		outboundEvents = new EventList();
		inboundEvents = new EventList();
		
		kryo = new Kryo();
		// Registered before any event is copied in deliverEvent.
		eventKryoRegistrator.register(kryo);
		
		setPlayer(VersionInfo.newBuilder()
				.setApplicationVersion("1.0.52")
				.setProtocolVersion("1.0.52")
				.build());
		
		Authentication auth = new Authentication();
		// The host player always gets id 0 and admin rights.
		auth.setId(0);
		auth.setUsername(login.getUsername());
		auth.setAdmin(true);
		auth.setLocale(login.getLocale());
		
		String reconnectToken = login.getReconnectToken();
		
		// When StringUtils.isEmpty returns true for the login's token, a newly generated token is used
		// instead.
		auth.setReconnectToken(StringUtils.isEmpty(reconnectToken) ? ReconnectTokens.generateReconnectToken() : reconnectToken);
		// A missing color is stored as null.
		auth.setColor(login.getColor().orElse(null));
		auth.setAvatar(login.getAvatar());
		
		setAuthentication(auth);
		
		failure = null;
		failureDelivered = false;
	}
	
	
	/**
	 * Locks and records a failure
	 *
	 * @param failure the failure to record
	 */
	private void recordFailure(Throwable failure) {
		synchronized (lock) {
			// Only the first failure is kept; later ones are logged and dropped.
			if (this.failure == null) {
				this.failure = failure;
				failureDelivered = false;
			} else {
				log.error("One more exception was caught, but because an exception had already occurred and been handled, this one "
						+ "won't be propagated", failure);
			}
		}
	}
	
	/**
	 * Properly copies and delivers an event
	 *
	 * @param event the event to copy and deliver
	 */
	private void deliverEvent(Event event) {
		Objects.requireNonNull(event, "event cannot be null");
		
		// Auxiliary events are delivered without copying
		Event copy = (event instanceof AuxiliaryEvent) ? event : kryo.copy(event);
		
		// Logging uses the copy, so it shows exactly what drainEvents will hand out.
		if (ConnectionEventClassifier.isMovementEvent(copy)) {
			if (log.isTraceEnabled()) {
				log.trace("Received: {}", copy);
			}
		} else if (log.isDebugEnabled()) {
			log.debug("Received: {}", copy);
		}
		
		// Guarded by the same lock drainEvents uses to move this list.
		synchronized (lock) {
			inboundEvents.add(copy);
		}
	}
	
	
	@Override
	public void sendEvents(EventList events, boolean forced) {
		Objects.requireNonNull(events, "events cannot be null");
		
		// One failing event ends the batch: events before it stay queued, those after it are
		// skipped.
		try {
			int size = events.size();
			
			for (int i = 0; i < size; i++) {
				deliverEvent(events.get(i));
			}
		} catch (Exception e) {
			log.error("Unable to deliver messages from the server to LocalAdminPlayer", e);
			recordFailure(e);
		}
	}
	
	@Override
	public void sendEvent(Event message, boolean forced) {
		try {
			deliverEvent(message);
		} catch (Exception e) {
			log.error("Unable to deliver a message from the server to LocalAdminPlayer", e);
			recordFailure(e);
		}
	}
	
	@Override
	public String getRemoteAddress() {
		return "none";
	}
	
	@Override
	public PlayerType getType() {
		return PlayerType.HOST_PLAYER;
	}
	@Override
	public void dispose() {
	}
	
	@Override
	public void setConnection(PlayerConnectionOutput conn) {
		// Delivery is only in-process; setting any output always throws.
		throw new IllegalStateException("The participant doesn't support custom senders");
	}
	
	/**
	 * Grabs all events from the connection
	 *
	 * @return The list of received network events
	 */
	public EventList drainEvents() {
		synchronized (lock) {
			// After a failure, the first drain replaces pending events with one
			// AuxiliaryErrorEvent; later drains add nothing and queued events are never moved.
			if (failure != null) {
				if (!failureDelivered) {
					failureDelivered = true;
					
					outboundEvents.clear();
					outboundEvents.add(new AuxiliaryErrorEvent(failure));
				}
			} else {
				// Appends without clearing first, so anything the caller left in the returned list
				// stays ahead.
				outboundEvents.addAll(inboundEvents);
				inboundEvents.clear();
			}
		}
		
		// Always the same list object, returned after the lock is released.
		return outboundEvents;
	}
}
