package com.a2.prj1990.board;

import com.a2.prj1990.f.net.event.Event;

import java.util.ArrayList;

/**
 * The events of a tick, or a queue of events, in the order they were added.
 */
public class EventList extends ArrayList<Event> {

    public EventList() {
    }

    public EventList(final int capacity) {
        super(capacity);
    }

    /**
     * @return The oldest event.
     * @throws IndexOutOfBoundsException if the list is empty.
     */
    public Event first() {
        return get(0);
    }

    /**
     * Removes the {@code count} oldest events.
     *
     * @throws IndexOutOfBoundsException if fewer events are held.
     */
    public void cut(final int count) {
        removeRange(0, count);
    }
}
