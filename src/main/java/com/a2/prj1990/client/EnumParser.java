/*
 * Stateless singleton that parses a TeamColor from its exact, case-sensitive constant name with
 * valueOf. That call throws IllegalArgumentException for an unknown name and NullPointerException
 * for null; andThen and compose defer to the Functions helpers.
 */
package com.a2.prj1990.client;

import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

public final class EnumParser implements Function<String, TeamColor> {
    public static final EnumParser INSTANCE = new EnumParser();

    private EnumParser() {
        // no instances
    }

    @Override
    public <V> Function<String, V> andThen(Function<? super TeamColor, ? extends V> after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final TeamColor apply(String input) {
        return TeamColor.valueOf(input);
    }

    @Override
    public <V> Function<V, TeamColor> compose(Function<? super V, ? extends String> before) {
        return Functions.compose(this, before);
    }
}
