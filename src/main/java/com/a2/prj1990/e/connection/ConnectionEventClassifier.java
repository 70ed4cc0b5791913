package com.a2.prj1990.e.connection;

import com.a2.prj1990.f.net.event.Event;

/**
 * Allows to classify events
 */
public final class ConnectionEventClassifier {
	/**
	 * Classifies whether the specified event is a movement event
	 * @param event the event to classify
	 * @return {@code true} if the event is movement, {@code false} otherwise
	 */
	static boolean isMovementEvent(Event event) {
		// Separator and ping events count as movement too, so they get the same trace-only
		// logging.
		switch (event.getEventType()) {
			case MOVE:
			case MOVE_X:
			case MOVE_Y:
			case SEPARATOR:
			case REQUEST_PING:
			case PING:
				return true;
			default:
				return false;
		}
	}
}
