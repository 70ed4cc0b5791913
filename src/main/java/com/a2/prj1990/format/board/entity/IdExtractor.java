/*
 * Stateless function from a Player to its id, shared through the single INSTANCE; andThen and
 * compose hand chaining to Functions.
 */
package com.a2.prj1990.format.board.entity;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

public final class IdExtractor implements Function {

    public static final IdExtractor INSTANCE = new IdExtractor();

    private IdExtractor() {
    }

    @Override
    public Function andThen(Function after) {
        return Functions.andThen(this, after);
    }

    /**
     * The argument must be a Player, or the cast throws ClassCastException; the id comes back as
     * an Object.
     */
    @Override
    public final Object apply(Object object) {
        var player = (Player) object;
        return player.getId();
    }

    @Override
    public Function compose(Function before) {
        return Functions.compose(this, before);
    }
}
