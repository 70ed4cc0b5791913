/*
 * Holds one Level and returns it wrapped in OptionalValue, so a null world given to the
 * constructor comes back empty.
 */
package com.a2.prj1990.client.widget.worldview.provider;

import b.a.a.v.a.k.c_2;

import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.format.util.OptionalValue;

public class WorldSupplier extends c_2.a_2 {
    private final Level world;

    public WorldSupplier(Level world) {
        this.world = world;
    }

    public OptionalValue<Level> getWorld() {
        return OptionalValue.ofNullable(world);
    }
}
