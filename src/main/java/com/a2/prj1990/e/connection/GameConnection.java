package com.a2.prj1990.e.connection;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.traffic.TrafficListener;
import com.a2.prj1990.traffic.TrafficStats;
import com.badlogic.gdx.utils.Disposable;

/**
 * A connection to a game server
 */
public interface GameConnection extends TrafficListener, Disposable {
	/**
	 * @return Returns the connection statistics
	 */
	TrafficStats getStatistics();
	
	
	/**
	 * Collects and returns all client events
	 *
	 * @return The list of client events
	 */
	EventList drainEvents();
	
	/**
	 * Sets the current latency
	 *
	 * @param millis the current latency
	 */
	void setLatency(long millis);
	
	
	/**
	 * Handles an inbound game event
	 *
	 * @param event the inbound game event
	 */
	void handleEvent(Event event);
	
	/** The name the widgets use for {@link #handleEvent(Event)}. */
	default void send(Event event) {
		handleEvent(event);
	}
	
	
	/**
	 * Fetches the current latency
	 *
	 * @return The latency in milliseconds
	 */
	long getLatency();
	
	
	/**
	 * Logs incoming traffic
	 *
	 * @param bytes the number of bytes read
	 */
	void incrementInboundBytes(long bytes);
	
	/**
	 * Logs outgoing traffic
	 *
	 * @param bytes the number of bytes written
	 */
	void incrementOutboundBytes(long bytes);
	
	/**
	 * Queues a received event to be returned by {@link #drainEvents()}
	 *
	 * @param event the received event
	 */
	void sendEvent(Event event);
	
	/**
	 * Records a fatal failure
	 *
	 * @param error the failure
	 */
	void onException(Throwable error);
	
	/**
	 * Notifies a connection about the game suspension
	 */
	void pause();
	
	/**
	 * Notifies a connection about the game resumption
	 */
	void resume();
}
