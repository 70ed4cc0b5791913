package com.a2.prj1990.events.core;

import java.util.List;

/**
 * Defines a type able to subscribe EventSubscribers and publish events to them.
 */
public interface EventPublisher<T> {
    /**
     * Subscribes to events published by this.
     * @param subscriber the subscriber that will receive the published events
     */
    void subscribe(EventSubscriber<T> subscriber);

    /**
     * Publishes an event.
     * @param sender the sender that published the specified event
     * @param event the published event
     */
    void publish(T sender, Event event);

    /**
     * Publishes a list of events.
     * @param sender the sender that published the specified events
     * @param events the events published
     */
    void publishAll(T sender, List<Event> events);
}
