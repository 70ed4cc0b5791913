package com.a2.prj1990.e.event;

import static org.junit.Assert.assertEquals;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.game.PingEvent;
import com.a2.prj1990.f.t.game.SeparatorEvent;

import org.junit.Test;

/**
 * The client's event loop: a handler that leaves an event undone keeps it queued, and a stopped
 * context (a paced separator) leaves the rest for the next frame.
 */
public class DefaultEventRouterTest {

    @Test
    public void undoneEventsWaitAndAStoppedContextEndsTheFrame() {
        DefaultEventRouter router = new DefaultEventRouter();
        router.addHandler(EventType.SEPARATOR, context -> {
            context.markDone();
            context.stop();
        });
        boolean[] pingDone = {false};
        router.addHandler(EventType.PING, context -> {
            if (pingDone[0]) {
                context.markDone();
            }
        });
        EventList events = new EventList();
        events.add(new SeparatorEvent());
        events.add(new SeparatorEvent());
        events.add(new PingEvent());

        router.process(events);
        assertEquals(2, events.size());
        router.process(events);
        assertEquals(1, events.size());
        router.process(events);
        assertEquals(1, events.size());
        pingDone[0] = true;
        router.process(events);
        assertEquals(0, events.size());
    }
}
