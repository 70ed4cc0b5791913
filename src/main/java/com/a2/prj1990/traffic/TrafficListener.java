/*
 * Receives inbound and outbound byte counts and per-type outbound event sizes for traffic
 * accounting.
 */
package com.a2.prj1990.traffic;

import com.a2.prj1990.f.net.event.EventType;

public interface TrafficListener {
    void incrementInboundBytes(final long bytes);

    void incrementOutboundBytes(final long bytes);

    void logOutboundEvent(final EventType type, final long eventSize);
}
