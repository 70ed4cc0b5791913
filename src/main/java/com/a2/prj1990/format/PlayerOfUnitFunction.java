/*
 * Raw-typed function from an IntegralUnit to the Player that owns it;
 * PlayerOrderComparator.integralUnitComparator uses it as the player provider so units sort by
 * their owners' join order.
 */
package com.a2.prj1990.format;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;
import com.a2.prj1990.units.IntegralUnit;

/**
 * Gets the player which owns the unit.
 */
public final class PlayerOfUnitFunction implements Function {

    /**
     * The singleton instance.
     */
    public static final PlayerOfUnitFunction INSTANCE = new PlayerOfUnitFunction();

    private PlayerOfUnitFunction() {
    }

    @Override
    public Function andThen(Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(Object input) {
        // Raw cast: input that is not an IntegralUnit throws ClassCastException.
        return ((IntegralUnit) input).getPlayer();
    }

    @Override
    public Function compose(Function before) {
        return Functions.compose(this, before);
    }
}
