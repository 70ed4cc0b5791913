package com.a2.prj1990.events.core;

/**
 * Defines a type able to publish events received by an EventSubscriber.
 *
 * @param <T> events' sender's type
 */
public interface Subscribable<T> {
    /**
     * Subscribes to events published by this.
     * @param subscriber the subscriber that will receive the published events
     */
    void subscribe(EventSubscriber<T> subscriber);
}
