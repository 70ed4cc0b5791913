/*
 * Result event of type RESULT_SCREEN carrying three flags, each disabling one result-screen
 * feature: hiding AI players, awaiting readiness and chat. All three default to false, so an event
 * built with no setter calls leaves every feature enabled.
 */
package com.a2.prj1990.core.event.result;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class ResultScreenEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.RESULT_SCREEN;
    }

    /**
     * True means disabled; the readiness and chat flags match LobbyScreenEvent by name only, as
     * the classes share nothing but Event.
     */
    private boolean abilityToHideAiPlayersDisabled;
    private boolean awaitingReadinessDisabled;
    private boolean chatDisabled;

    public boolean isAbilityToHideAiPlayersDisabled() {
        return abilityToHideAiPlayersDisabled;
    }

    public boolean isAwaitingReadinessDisabled() {
        return awaitingReadinessDisabled;
    }

    public boolean isChatDisabled() {
        return chatDisabled;
    }

    public void setAbilityToHideAiPlayersDisabled(boolean abilityToHideAiPlayersDisabled) {
        this.abilityToHideAiPlayersDisabled = abilityToHideAiPlayersDisabled;
    }

    public void setAwaitingReadinessDisabled(boolean awaitingReadinessDisabled) {
        this.awaitingReadinessDisabled = awaitingReadinessDisabled;
    }

    public void setChatDisabled(boolean chatDisabled) {
        this.chatDisabled = chatDisabled;
    }
}
