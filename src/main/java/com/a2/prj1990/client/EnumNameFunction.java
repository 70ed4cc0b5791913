/*
 * Stateless singleton that maps a TeamColor to its exact constant name, which is the form
 * TeamColor.valueOf accepts, so EnumParser turns the result back into the same constant. A null
 * input throws NullPointerException, and chaining defers to Functions.
 */
package com.a2.prj1990.client;

import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

public final class EnumNameFunction implements Function<TeamColor, String> {
    public static final EnumNameFunction INSTANCE = new EnumNameFunction();

    private EnumNameFunction() {
        // no instances
    }

    @Override
    public <V> Function<TeamColor, V> andThen(Function<? super String, ? extends V> after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final String apply(TeamColor input) {
        return input.name();
    }

    @Override
    public <V> Function<V, String> compose(Function<? super V, ? extends TeamColor> before) {
        return Functions.compose(this, before);
    }
}
