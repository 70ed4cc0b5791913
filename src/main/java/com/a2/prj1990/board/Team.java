package com.a2.prj1990.board;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The sides of a game; the benchwarmers sit out.
 */
public enum Team {
    BENCHWARMERS(0),
    TEAM_1(1),
    TEAM_2(2);

    /**
     * The teams that play, in order.
     */
    public static final List<Team> ACTIVE_TEAMS = Collections.unmodifiableList(Arrays.asList(TEAM_1, TEAM_2));

    private final int code;

    Team(final int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isActive() {
        return ACTIVE_TEAMS.contains(this);
    }
}
