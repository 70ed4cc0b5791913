/*
 * Checks that EventList hands events out from the head in the order they were added, that cut
 * drops that many from the head, and that cutting past its size throws.
 */
package com.a2.prj1990.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.a2.prj1990.f.t.game.PingEvent;

import org.junit.Test;

public class EventListTest {

    @Test
    public void eventsLeaveFromTheHeadInArrivalOrder() {
        PingEvent first = new PingEvent();
        PingEvent second = new PingEvent();
        PingEvent third = new PingEvent();
        EventList events = new EventList(4);
        events.add(first);
        events.add(second);
        events.add(third);

        assertSame(first, events.first());
        events.cut(1);
        assertSame(second, events.first());
        // Two events remain after the first cut, so cutting two empties the list.
        events.cut(2);
        assertTrue(events.isEmpty());
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void cuttingMoreThanHeldFails() {
        EventList events = new EventList();
        events.add(new PingEvent());
        // Only one event is held, so cut(2) is expected to throw IndexOutOfBoundsException.
        events.cut(2);
    }
}
