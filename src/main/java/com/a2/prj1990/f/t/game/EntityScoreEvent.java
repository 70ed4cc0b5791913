/*
 * Event of type ENTITY_SCORE that carries an int score for the entity with the given id; the score
 * is stored unchanged, so zero and negative values pass through.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class EntityScoreEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ENTITY_SCORE;
    }

    private int id;
    private int score;

    public int getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
