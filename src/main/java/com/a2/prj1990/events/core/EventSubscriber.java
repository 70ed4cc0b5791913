package com.a2.prj1990.events.core;

/**
 * Defines an interface for receiving events from an EventPublisher.
 *
 * @param <T> sender's type
 */
public interface EventSubscriber<T> {
    /**
     * Called when an event is published.
     * @param sender the sender that published the event
     * @param event the event
     */
    void handle(T sender, Event event);
}
