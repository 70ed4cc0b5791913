package com.a2.prj1990.board;

import com.a2.prj1990.format.util.OptionalValue;

/**
 * The team a player asks for when joining.
 */
public enum TeamChoice {
    ANY(null),
    TEAM_1(Team.TEAM_1),
    TEAM_2(Team.TEAM_2);

    private final Team team;

    TeamChoice(final Team team) {
        this.team = team;
    }

    /**
     * @return The team asked for, empty for {@link #ANY}.
     */
    public OptionalValue<Team> getTeam() {
        return OptionalValue.ofNullable(team);
    }
}
