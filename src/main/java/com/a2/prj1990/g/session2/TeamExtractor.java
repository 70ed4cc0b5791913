/*
 * A shared singleton function that reads a player's team, which chat uses to tag messages; andThen
 * and compose chain it through the Functions helpers.
 */
package com.a2.prj1990.g.session2;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

/**
 * Maps a player to the team it belongs to.
 */
public final class TeamExtractor implements Function {
    public static final TeamExtractor INSTANCE = new TeamExtractor();

    private TeamExtractor() {}

    @Override
    public Function andThen(final Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(final Object player) {
        // The cast is unchecked, so any input that isn't a Player throws ClassCastException.
        return ((Player) player).getTeam();
    }

    @Override
    public Function compose(final Function before) {
        return Functions.compose(this, before);
    }
}
