/*
 * Base for connections that only track latency. The traffic counters, sendEvent, logOutboundEvent
 * and onException all throw UnsupportedOperationException. Subclasses must either override them or
 * never have them called. Latency is a plain field that setLatency and getLatency read and write
 * without locking.
 */
package com.a2.prj1990.e.connection;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractServerConnection implements GameConnection {
	/** The logger */
	private final static Logger log = LogManager.getLogger(AbstractServerConnection.class);
	/** The latency */
	private long latency;

	protected AbstractServerConnection() {
		super();
		
		latency = 0L;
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
		throw new UnsupportedOperationException("This method isn't supported");
	}
	
	@Override
	public void incrementOutboundBytes(long bytes) {
		throw new UnsupportedOperationException("This method isn't supported");
	}
	
	@Override
	public void sendEvent(Event event) {
		throw new UnsupportedOperationException("A ServerGameConnection doesn't support this method");
	}
	
	@Override
	public void logOutboundEvent(EventType eventType, long bytes) {
		throw new UnsupportedOperationException("This method isn't supported");
	}
	
	@Override
	public void onException(Throwable error) {
		// The warning records the error before the throw, so the error is still logged even if the
		// caller swallows the exception.
		log.warn("A ServerGameConnection must catch any exception, but", error);
		throw new UnsupportedOperationException("A ServerGameConnection doesn't support this method");
	}
}
