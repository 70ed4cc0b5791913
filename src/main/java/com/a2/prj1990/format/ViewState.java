package com.a2.prj1990.format;

import com.a2.prj1990.f.net.event.WorldState;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import com.a2.prj1990.format.util.OptionalValue;

/**
 * This class represents the state of the view.
 *
 */
public class ViewState {

    private boolean scrollable;
    /**
     * Null until setUnits is called; getUnits returns an empty list in that case.
     */
    private List<IntegralUnit<UnitData>> units;
    private WorldState world;

    /**
     * Gets an unmodifiable list of units.
     *
     * @return An unmodifiable list of units.
     */
    public List<IntegralUnit<UnitData>> getUnits() {
        // Never returns null. Unset units give an empty list; otherwise the result is a read-only
        // view of the internal copy.
        return (List) OptionalValue.ofNullable(units)
                .map(UnmodifiableListFunction.INSTANCE)
                .orElseGet(Collections::emptyList);
    }

    /**
     * Gets the world.
     *
     * @return The world.
     */
    public WorldState getWorld() {
        return world;
    }

    /**
     * Checks if the camera is scrollable.
     *
     * @return if the camera is scrollable then {@code true} otherwise {@code false}.
     */
    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * Sets if the camera is scrollable.
     *
     * @param scrollable
     *         if the camera is scrollable.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Sets the units.
     *
     * @param units
     *         The units of the world state.
     * @throws NullPointerException
     *         if <code>units</code> is <code>null</code>.
     */
    public void setUnits(Collection<IntegralUnit<UnitData>> units) {
        Objects.requireNonNull(units, "units cannot be null");
        // Copied so later changes to the caller's collection do not affect this state. The order
        // follows the collection's iteration order.
        this.units = new ArrayList<>(units);
    }

    /**
     * Sets the <code>world</code> state.
     *
     * @param world
     *         The world state state.
     * @throws NullPointerException
     *         if <code>world</code> is <code>null</code>.
     */
    public void setWorld(WorldState world) {
        // world stays null until this is called, so getWorld may return null.
        this.world = Objects.requireNonNull(world, "world cannot be null");
    }
}
