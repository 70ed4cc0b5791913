/*
 * Function that takes a team-and-count pair and yields only the team; WinnerRules.getWinner maps
 * its winning pair through it.
 */
package com.a2.prj1990.f.y.engine;

import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Stateless singleton. apply expects a Pair<Team, Integer> and throws ClassCastException for any
 * other object.
 */
public final class TeamMapper implements Function {
    public static final TeamMapper INSTANCE = new TeamMapper();

    private TeamMapper() { }

    /**
     * Chaining is delegated to Functions, with this mapper as the first argument.
     */
    @Override
    public Function andThen(Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(Object arg) {
        @SuppressWarnings("unchecked")
        Pair<Team, Integer> p = (Pair<Team, Integer>) arg;
        // The count on the right is discarded; only the Team is returned.
        return p.getLeft();
    }

    @Override
    public Function compose(Function before) {
        return Functions.compose(this, before);
    }
}
