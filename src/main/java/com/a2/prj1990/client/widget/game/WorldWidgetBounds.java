package com.a2.prj1990.client.widget.game;

import com.a2.prj1990.client.widget.layout.Sizable;
import com.a2.prj1990.world.World;
import com.badlogic.gdx.math.Vector2;

import java.util.Objects;

/**
 * Sizable that frames the game world: the scale is the larger world dimension and the position is the world's
 * center.
 */
public class WorldWidgetBounds implements Sizable {

    private final WorldWidget worldWidget;
    private final Vector2 bounds;

    public WorldWidgetBounds(WorldWidget worldWidget) {
        Objects.requireNonNull(worldWidget, "worldWidget cannot be null");
        this.worldWidget = worldWidget;
        bounds = new Vector2();
    }

    /**
     * Scale is derived from the world, so values set from outside are dropped.
     */
    @Override
    public void setScale(float scale) {
        // do nothing
    }

    @Override
    public float getScale() {
        World gameWorld = worldWidget.getWorld();
        // Floored at 1 so an empty world never yields zero; 64x48 gives 64, 0x0 gives 1.
        return Math.max(1, Math.max(gameWorld.getWidth(), gameWorld.getHeight()));
    }

    @Override
    public Vector2 getPosition() {
        World gameWorld = worldWidget.getWorld();
        bounds.q(gameWorld.getWidth(), gameWorld.getHeight());
        bounds.o(0.5f);
        return bounds;
    }
}
