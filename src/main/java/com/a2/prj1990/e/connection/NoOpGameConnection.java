package com.a2.prj1990.e.connection;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.traffic.TrafficStats;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Represents a dummy connection which doesn't do anything
 */
public class NoOpGameConnection implements GameConnection {
	/** The logger */
	private static final Logger log = LogManager.getLogger(NoOpGameConnection.class);
	/** The empty events list */
	private static final EventList emptyEvents = new EventList();
	
	@Override
	public TrafficStats getStatistics() {
		// A fresh object on each call means any counts recorded on it are lost.
		return new TrafficStats();
	}
	
	@Override
	public EventList drainEvents() {
		// Every call and every instance gets the same static list.
		return emptyEvents;
	}
	
	@Override
	public void setLatency(long millis) {
	}
	
	@Override
	public void handleEvent(Event event) {
	}
	
	@Override
	public long getLatency() {
		// Latency is always zero because setLatency ignores its argument.
		return 0L;
	}
	
	@Override
	public void incrementInboundBytes(long bytes) {
	}
	
	@Override
	public void incrementOutboundBytes(long bytes) {
	}
	
	@Override
	public void sendEvent(Event event) {
	}
	
	@Override
	public void logOutboundEvent(EventType eventType, long bytes) {
	}
	@Override
	public void onException(Throwable error) {
		log.warn("DoNothingGameConnection must not catch any exceptions, but: ", error);
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void resume() {
	}
	
	@Override
	public void dispose() {
	}
}
