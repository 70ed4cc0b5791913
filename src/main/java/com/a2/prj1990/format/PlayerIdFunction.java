/*
 * Raw-typed function from a Player to its integer id, used by PlayerOrderComparator as the
 * tie-breaker when two join-team times are equal.
 */
package com.a2.prj1990.format;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

/**
 * A function which gets the player id of a player.
 */
public final class PlayerIdFunction implements Function {

    /**
     * The singleton instance.
     */
    public static final PlayerIdFunction INSTANCE = new PlayerIdFunction();

    private PlayerIdFunction() {
    }

    @Override
    public Function andThen(Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(Object input) {
        // Autoboxes to Integer, matching the comparator's cast; a null input throws
        // NullPointerException.
        return ((Player) input).getId();
    }

    @Override
    public Function compose(Function before) {
        return Functions.compose(this, before);
    }
}
