/*
 * Game event of type GAME_SCREEN carrying a chat-disabled flag and a time limit with its own
 * enabled flag.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class GameScreenEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.GAME_SCREEN;
    }

    private boolean chatDisabled;
    /**
     * Independent of timeLimitEnabled: the value is kept even when the flag is false, and neither
     * setter checks the other, the sign or the unit.
     */
    private float timeLimit;
    private boolean timeLimitEnabled;

    public float getTimeLimit() {
        return timeLimit;
    }

    public boolean isChatDisabled() {
        return chatDisabled;
    }

    public boolean isTimeLimitEnabled() {
        return timeLimitEnabled;
    }

    public void setChatDisabled(boolean chatDisabled) {
        this.chatDisabled = chatDisabled;
    }

    public void setTimeLimit(float timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setTimeLimitEnabled(boolean timeLimitEnabled) {
        this.timeLimitEnabled = timeLimitEnabled;
    }
}
