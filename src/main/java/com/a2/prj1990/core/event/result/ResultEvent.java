/*
 * Result event of type RESULT that carries a GameResult; the field is null until setResult is
 * called, and the setter does not reject null.
 */
package com.a2.prj1990.core.event.result;

import com.a2.prj1990.format.GameResult;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class ResultEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.RESULT;
    }

    private GameResult result;

    public GameResult getResult() {
        return result;
    }

    public void setResult(GameResult result) {
        this.result = result;
    }
}
