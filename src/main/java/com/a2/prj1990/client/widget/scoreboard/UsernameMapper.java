/*
 * Singleton Function that maps a Player to its username, used with map on an entity's player in
 * ScoreboardRow. andThen and compose delegate to Functions. apply casts its argument, so any
 * non-Player input throws ClassCastException.
 */
package com.a2.prj1990.client.widget.scoreboard;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

public final class UsernameMapper implements Function {

    public static final UsernameMapper INSTANCE = new UsernameMapper();

    private UsernameMapper() {
    }

    @Override
    public Function andThen(Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(Object player) {
        return ((Player) player).getUsername();
    }

    @Override
    public Function compose(Function before) {
        return Functions.compose(this, before);
    }

}
