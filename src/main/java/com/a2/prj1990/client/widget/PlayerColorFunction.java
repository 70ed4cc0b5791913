/*
 * Stateless singleton Function that maps a TeamColor to its getColor value, with andThen and
 * compose deferring to Functions. The argument is cast to TeamColor, so any other type throws
 * ClassCastException.
 */
package com.a2.prj1990.client.widget;

import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

public final class PlayerColorFunction implements Function {
    public static final PlayerColorFunction INSTANCE = new PlayerColorFunction();

    private PlayerColorFunction() {}

    @Override
    public Function andThen(final Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(final Object color) {
        return ((TeamColor) color).getColor();
    }

    @Override
    public Function compose(final Function before) {
        return Functions.compose(this, before);
    }
}
