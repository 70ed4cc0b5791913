/*
 * Throws an ErrorCodeException with UNSUPPORTED_EVENT and the event type's name when the same
 * event object stays first in the list given to checkTimeout for more than five seconds, so it
 * must be called repeatedly with the current list.
 */
package com.a2.prj1990.client;

import com.google.common.collect.ImmutableList;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.t.error.ErrorCode;
import com.a2.prj1990.f.exception.ErrorCodeException;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class EventTimeoutGuard {

	private Event lastEvent = null;

	private long lastEventTime = System.currentTimeMillis();

	private void recordEvent(Event event) {
		lastEvent = event;
		lastEventTime = System.currentTimeMillis();
	}

	public void checkTimeout(EventList eventList) {
		Objects.requireNonNull(eventList, "events cannot be null");
		if (!eventList.isEmpty()) {
			Event event = eventList.first();
			// Events are compared by identity, so a different but equal event object restarts the
			// timer.
			if (event != lastEvent)
				recordEvent(event);
		} else {
			recordEvent(null);
		}

		if (lastEvent != null) {
			long currentTime = System.currentTimeMillis();
			// For example, if the head has been unchanged since 10.0 s, a call at 15.0 s passes
			// and one at 15.1 s throws.
			if (currentTime - lastEventTime > TimeUnit.SECONDS.toMillis(5)) {
				ErrorCodeException e = new ErrorCodeException(
					ErrorCode.UNSUPPORTED_EVENT,
					ImmutableList.of(lastEvent.getEventType().name())
				);
				// State is reset before throwing, so a later call with the same head event starts
				// a fresh five-second window.
				recordEvent(null);
				throw e;
			}
		}
	}
}
