/*
 * Stateless singleton Function from Player to its getGameState value, chained through Functions;
 * TankPreview uses it with OptionalValue.flatMap to read a player's state.
 */
package com.a2.prj1990.client.widget;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

// Maps a player to its optional game state
public final class GameStateFunction implements Function {
    public static final GameStateFunction INSTANCE = new GameStateFunction();

    private GameStateFunction() {}

    @Override
    public Function andThen(final Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(final Object player) {
        // The cast is unchecked, so a non-Player argument throws ClassCastException; TankPreview
        // wraps the player with OptionalValue.ofNullable before reaching this.
        return ((Player) player).getGameState();
    }

    @Override
    public Function compose(final Function before) {
        return Functions.compose(this, before);
    }
}
