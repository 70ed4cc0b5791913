/*
 * Lobby event of type CHANGE_TEAM carrying an int id, a team and a long join time, all plain
 * mutable fields that no setter validates.
 */
package com.a2.prj1990.core.event.lobby;

import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class ChangeTeamEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.CHANGE_TEAM;
    }

    private int id;
    /**
     * Stored as given and 0 by default; nothing here sets it from a clock or checks its unit or
     * range.
     */
    private long joinTeamTime;
    private Team team;

    public int getId() {
        return id;
    }

    public long getJoinTeamTime() {
        return joinTeamTime;
    }

    public Team getTeam() {
        return team;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJoinTeamTime(long joinTeamTime) {
        this.joinTeamTime = joinTeamTime;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
