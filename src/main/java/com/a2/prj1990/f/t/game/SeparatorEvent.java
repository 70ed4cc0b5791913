package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * Closes the events of one engine frame: the frame's delta in seconds and the time limit left.
 */
public class SeparatorEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.SEPARATOR;
    }

    private float delta;
    private float timeLimit;

    public float getDelta() {
        return delta;
    }

    public float getTimeLimit() {
        return timeLimit;
    }

    public void setDelta(float delta) {
        this.delta = delta;
    }

    public void setTimeLimit(float timeLimit) {
        this.timeLimit = timeLimit;
    }
}
