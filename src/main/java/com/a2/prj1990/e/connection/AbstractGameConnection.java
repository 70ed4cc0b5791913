/*
 * Buffers events for a game connection and hands them to the game in batches, with a single fatal
 * failure taking priority over normal traffic. The sendEvent method queues events into
 * outboundEvents under the lock, and drainEvents moves them into inboundEvents and returns that
 * list. Once onException records a failure, the next drain replaces the pending events with one
 * error event. After that, queued events are no longer moved. Byte counts and per-event logs go to
 * the shared TrafficStats.
 */
package com.a2.prj1990.e.connection;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.traffic.TrafficStats;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.Objects;

/**
 * Subclasses supply handleEvent and dispose, since this class implements neither.
 */
public abstract class AbstractGameConnection implements GameConnection {
	/** The logger */
	private final static Logger log = LogManager.getLogger(AbstractGameConnection.class);
	/** The lock */
	private final Object lock;
	/** The buffer for server stuff */
	private final EventList inboundEvents;
	/** The buffer for player sent stuff */
	private final EventList outboundEvents;
	
	/** The network traffic counter */
	private final TrafficStats statistics;
	
	/** The fatal failure */
	private Throwable failure;
	
	/** Whether the failure has been delivered */
	private boolean failureDelivered;
	
	/** The latency */
	private long latency;

	protected AbstractGameConnection() {
		super();
		
		lock = new Object();
		inboundEvents = new EventList(16384);
		outboundEvents = new EventList(16384);
		statistics = new TrafficStats();
		failure = null;
		failureDelivered = false;
		latency = 0L;
	}
	
	@Override
	public TrafficStats getStatistics() {
		return statistics;
	}
	
	@Override
	public EventList drainEvents() {
		// The lock guards outboundEvents, failure and failureDelivered, which sendEvent and
		// onException change from other threads.
		synchronized (lock) {
			if (failure != null) {
				// Only the first drain after a failure clears the list and adds the error event.
				// Later drains return the list as it is.
				if (!failureDelivered) {
					failureDelivered = true;
					
					inboundEvents.clear();
					inboundEvents.add(new AuxiliaryErrorEvent(failure));
				}
			} else if (!outboundEvents.isEmpty()) {
				// Queued events are appended after anything still in inboundEvents. The queue is
				// emptied only after the copy, so no event is lost or added twice.
				inboundEvents.addAll(outboundEvents);
				outboundEvents.clear();
			}
		}
		
		// The same list instance is returned on every call. This method never clears it except
		// when it delivers a failure.
		return inboundEvents;
	}
	
	@Override
	public void setLatency(long millis) {
		latency = millis;
	}
	
	@Override
	public long getLatency() {
		return latency;
	}
	
	@Override
	public void incrementInboundBytes(long bytes) {
		statistics.incrementInboundBytes(bytes);
	}
	
	@Override
	public void incrementOutboundBytes(long bytes) {
		statistics.incrementOutboundBytes(bytes);
	}
	
	@Override
	public void sendEvent(Event event) {
		Objects.requireNonNull(event, "event cannot be null");
		
		// Movement and ping events are logged only at trace level, while all other events are
		// logged at debug.
		if (ConnectionEventClassifier.isMovementEvent(event)) {
			if (log.isTraceEnabled()) {
				log.trace("Received: {}", event);
			}
		} else if (log.isDebugEnabled()) {
			log.debug("Received: {}", event);
		}
		
		synchronized (lock) {
			outboundEvents.add(event);
		}
	}
	
	@Override
	public void logOutboundEvent(EventType eventType, long bytes) {
		statistics.logOutboundEvent(eventType, bytes);
	}
	
	@Override
	public void onException(Throwable failure) {
		synchronized (lock) {
			// Only the first failure is kept. Any later one is logged and then dropped.
			if (this.failure == null) {
				this.failure = failure;
				failureDelivered = false;
			} else {
				log.error("One more exception was caught, but because an exception had already occurred and been handled, this one "
						+ "won't be propagated", failure);
			}
		}
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void resume() {
	}
}
