/*
 * Lobby event of type LOBBY_SCREEN carrying three independent flags, each disabling one lobby
 * feature: changing team, awaiting readiness and chat. Every flag defaults to false, so a new
 * event leaves all three features enabled until a setter turns one off.
 */
package com.a2.prj1990.core.event.lobby;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class LobbyScreenEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.LOBBY_SCREEN;
    }

    /**
     * True means disabled, so a caller asking whether team changes are allowed must invert it;
     * setting one flag never touches the others.
     */
    private boolean abilityToChangeTeamDisabled;
    private boolean awaitingReadinessDisabled;
    private boolean chatDisabled;

    public boolean isAbilityToChangeTeamDisabled() {
        return abilityToChangeTeamDisabled;
    }

    public boolean isAwaitingReadinessDisabled() {
        return awaitingReadinessDisabled;
    }

    public boolean isChatDisabled() {
        return chatDisabled;
    }

    public void setAbilityToChangeTeamDisabled(boolean abilityToChangeTeamDisabled) {
        this.abilityToChangeTeamDisabled = abilityToChangeTeamDisabled;
    }

    public void setAwaitingReadinessDisabled(boolean awaitingReadinessDisabled) {
        this.awaitingReadinessDisabled = awaitingReadinessDisabled;
    }

    public void setChatDisabled(boolean chatDisabled) {
        this.chatDisabled = chatDisabled;
    }
}
