/*
 * Stateless singleton that turns a string into a TeamChoice by passing it unchanged to
 * TeamChoice.valueOf. andThen and compose defer to the Functions helpers, and the private
 * constructor keeps INSTANCE the only object.
 */
package com.a2.prj1990.client;

import com.a2.prj1990.board.TeamChoice;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

public final class StateParser implements Function<String, TeamChoice> {
    public static final StateParser INSTANCE = new StateParser();

    private StateParser() {
        // no instances
    }

    @Override
    public <V> Function<String, V> andThen(Function<? super TeamChoice, ? extends V> after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final TeamChoice apply(String input) {
        return TeamChoice.valueOf(input);
    }

    @Override
    public <V> Function<V, TeamChoice> compose(Function<? super V, ? extends String> before) {
        return Functions.compose(this, before);
    }
}
