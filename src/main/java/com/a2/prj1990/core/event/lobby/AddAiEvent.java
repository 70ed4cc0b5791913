/*
 * Lobby event of type ADD_AI that carries one team; the team stays null until setTeam is called,
 * and the setter accepts null.
 */
package com.a2.prj1990.core.event.lobby;

import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class AddAiEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.ADD_AI;
    }

    private Team team;

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
