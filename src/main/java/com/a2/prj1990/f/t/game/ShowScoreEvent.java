/*
 * Event of type SHOW_SCORE with an int score and a float position, the same three values that
 * WorldEventListener.score takes; each field reads zero until set.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * Shows a score at x, y.
 */
public class ShowScoreEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.SHOW_SCORE;
    }

    private int score;
    private float x;
    private float y;

    public int getScore() {
        return score;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
