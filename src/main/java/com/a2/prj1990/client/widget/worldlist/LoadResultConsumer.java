/*
 * Binds one preview screen to a fixed region, padding and spacing, so that each object it accepts
 * is cast to a PlacedBlock and drawn through the screen's renderBlock with those stored values.
 * Chaining with another consumer is delegated to Consumers.andThen.
 */
package com.a2.prj1990.client.widget.worldlist;

import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;
import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.format.function.Consumers;
import com.badlogic.gdx.graphics.g2d.b_2;

public final class LoadResultConsumer implements ChainableConsumer
{
    public final WorldPreview screen;
    public final b_2 region;
    public final float paddingX;
    public final float paddingY;
    public final float spacing;

    public LoadResultConsumer(WorldPreview screen, b_2 region, float paddingX, float paddingY, float spacing)
    {
        this.screen = screen;
        this.region = region;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        this.spacing = spacing;
    }

    @Override
    public final void accept(Object t)
    {
        // Anything other than a PlacedBlock fails here with a ClassCastException before any
        // drawing starts.
        screen.renderBlock(region, paddingX, paddingY, spacing, (PlacedBlock) t);
    }

    @Override
    public ChainableConsumer andThen(ChainableConsumer other)
    {
        return Consumers.andThen(this, other);
    }
}
