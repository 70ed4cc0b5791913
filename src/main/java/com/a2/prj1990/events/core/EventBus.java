/*
 * Keeps an ordered list of subscribers and delivers each published event to all of them
 * synchronously, on the caller's thread, in the order they subscribed; publishAll feeds its list
 * through publish one event at a time.
 */
package com.a2.prj1990.events.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents a type able to subscribe some EventSubscribers and let them receive
 * events from the objects bound to this bus.
 */
public class EventBus<T> implements EventPublisher<T> {
    /**
     * Duplicates are not filtered, so a subscriber added twice receives every event twice.
     */
    private final List<EventSubscriber<T>> subscribers = new ArrayList<>();

    @Override
    public void subscribe(EventSubscriber<T> subscriber) {
        Objects.requireNonNull(subscriber, "subscriber cannot be null");
        subscribers.add(subscriber);
    }

    @Override
    public void publish(T sender, Event event) {
        Objects.requireNonNull(sender, "sender cannot be null");
        Objects.requireNonNull(event, "event cannot be null");
        // A subscriber that throws stops delivery to every subscriber after it in the list.
        for (EventSubscriber<T> subscriber : subscribers) subscriber.handle(sender, event);
    }

    @Override
    public void publishAll(T sender, List<Event> events) {
        Objects.requireNonNull(sender, "sender cannot be null");
        Objects.requireNonNull(events, "events cannot be null");
        // Events before a null element are already delivered when publish rejects that element.
        for (Event event : events) publish(sender, event);
    }
}
