package com.a2.prj1990.e.event;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.board.EventList;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DefaultEventRouter implements EventRouter {
    private final List<EventHandler> globalHandlers;
    private final Map<EventType, EventHandler> handlersByType;

    public DefaultEventRouter() {
        super();

        this.globalHandlers=new ArrayList<>();
        this.handlersByType=new EnumMap<>(EventType.class);
    }

    @Override
    public void process(EventList events) {
        // Dispatches from the head and drops only events marked done. The first event not done
        // ends the loop and stays queued, with everything after it, for the next call. An empty
        // list does nothing. After an event whose context was stopped, the rest waits for the next call.
        while(!events.isEmpty()) {
            EventContext context=new EventContext(events.first());
            handle(context);
            if(!context.isDone()) {
                break;
            }
            events.cut(1);
            if(context.isStopped()) {
                break;
            }
        }
    }

    @Override
    public void addHandler(EventType eventType, EventHandler handler) {
        Objects.requireNonNull(eventType, "eventType cannot be null");
        Objects.requireNonNull(handler, "handler cannot be null");

        // Replaces any handler already set for this type.
        handlersByType.put(eventType, handler);
    }

    @Override
    public void addGlobalHandler(EventHandler handler) {
        Objects.requireNonNull(handler, "handler cannot be null");

        globalHandlers.add(handler);
    }

    public boolean dispatch(Event event) {
        EventContext context=new EventContext(event);

        handle(context);

        return context.isDone();
    }

    @Override
    public void handle(EventContext context) {
        // Global handlers run first, in the order they were added, then the per-type handler. All
        // share one context, so any of them may mark it done.
        for(EventHandler handler:globalHandlers) {
            handler.handle(context);
        }

        EventType eventType=context.getEventType();
        EventHandler handler=handlersByType.get(eventType);
        if(handler!=null) {
            handler.handle(context);
        }
    }
}
