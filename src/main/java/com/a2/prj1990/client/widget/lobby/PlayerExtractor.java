package com.a2.prj1990.client.widget.lobby;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;
import com.a2.prj1990.units.IntegralUnit;

/**
 * A {@link Function function} that retrieves the player from a {@link IntegralUnit unit}
 */
public final class PlayerExtractor implements Function {
    /**
     * The singleton instance of the player extractor function
     */
    public static final PlayerExtractor INSTANCE = new PlayerExtractor();

    /**
     * Private so INSTANCE stays the only instance.
     */
    private PlayerExtractor() {
        // Empty
    }

    @Override
    public Function andThen(final Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(final Object unit) {
        // Throws ClassCastException for anything but an IntegralUnit, and NullPointerException for
        // null.
        return ((IntegralUnit) unit).getPlayer();
    }

    @Override
    public Function compose(final Function before) {
        return Functions.compose(this, before);
    }
}
