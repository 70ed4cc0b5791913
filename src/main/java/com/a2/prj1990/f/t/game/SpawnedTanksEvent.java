/*
 * Event of type SPAWNED_TANKS pairing a Team with a count. setCounter replaces the stored count
 * rather than adding to it, and team stays null until setTeam is called.
 */
package com.a2.prj1990.f.t.game;

import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

/**
 * The number of tanks a team has spawned so far.
 */
public class SpawnedTanksEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.SPAWNED_TANKS;
    }

    private Team team;
    private int counter;

    public int getCounter() {
        return counter;
    }

    public Team getTeam() {
        return team;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
