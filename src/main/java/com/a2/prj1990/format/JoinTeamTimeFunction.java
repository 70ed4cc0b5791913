/*
 * Raw-typed function from a Player to its join-team time, which PlayerOrderComparator applies
 * after its player provider to order players.
 */
package com.a2.prj1990.format;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

/**
 * Gets the time that the player joined the team.
 */
public final class JoinTeamTimeFunction implements Function {

    /**
     * The singleton instance.
     */
    public static final JoinTeamTimeFunction INSTANCE = new JoinTeamTimeFunction();

    private JoinTeamTimeFunction() {
    }

    @Override
    public Function andThen(Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(Object input) {
        // The long is autoboxed to Long, which the comparator casts back; input that is not a
        // Player throws ClassCastException.
        return ((Player) input).getJoinTeamTime();
    }

    @Override
    public Function compose(Function before) {
        return Functions.compose(this, before);
    }
}
