/*
 * Implements TrafficListener by feeding each byte increment into both a running total and a
 * RateCounter. The totals are never reset, while the per-second figures are recomputed when read.
 * Outbound events are also tallied per EventType, once by count and once by size.
 */
package com.a2.prj1990.traffic;

import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.timer.Counter;

import java.util.Map;
import java.util.Objects;

public class TrafficStats implements TrafficListener {
    private final RateCounter lastSecondInboundBytes = new RateCounter();
    private final RateCounter lastSecondOutboundBytes = new RateCounter();
    private final Counter<EventType> numberOfOutboundEvents = new Counter<>();
    private final Counter<EventType> numberOfOutboundBytes = new Counter<>();
    private long totalOfInboundBytes = 0L;
    private long totalOfOutboundBytes = 0L;

    /**
     * Reading the rate can recompute the counter and reset its window, so this getter changes
     * state.
     */
    public long getLastSecondInboundBytes() {
        return lastSecondInboundBytes.getValue();
    }

    public long getLastSecondOutboundBytes() {
        return lastSecondOutboundBytes.getValue();
    }

    public Map<EventType, Integer> getNumberOfOutboundBytes() {
        return numberOfOutboundBytes.getValues();
    }

    public Map<EventType, Integer> getNumberOfOutboundEvents() {
        return numberOfOutboundEvents.getValues();
    }

    public long getTotalOfInboundBytes() {
        return totalOfInboundBytes;
    }

    public long getTotalOfOutboundBytes() {
        return totalOfOutboundBytes;
    }

    @Override
    public void incrementInboundBytes(final long increment) {
        this.totalOfInboundBytes += increment;
        this.lastSecondInboundBytes.incrementValue(increment);
    }

    @Override
    public void incrementOutboundBytes(final long increment) {
        this.totalOfOutboundBytes += increment;
        this.lastSecondOutboundBytes.incrementValue(increment);
    }

    @Override
    public void logOutboundEvent(final EventType type, final long eventSize) {
        // A null type fails before either tally changes, which keeps the event and byte tallies in
        // step.
        Objects.requireNonNull(type, "eventType cannot be null");

        numberOfOutboundEvents.addValue(type);
        // The size is narrowed to int before it is added to the per-type byte tally.
        numberOfOutboundBytes.addValue(type, (int) eventSize);
    }
}
