/*
 * An EventRegistry that also drains an EventList and handles single contexts.
 */
package com.a2.prj1990.e.event;

import com.a2.prj1990.board.EventList;

public interface EventRouter extends EventRegistry {

    void process(EventList events);

    void handle(EventContext context);

}
