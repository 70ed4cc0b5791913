/*
 * Read-only thumbnail of a Level. Each time i runs, it picks one uniform scale that fits the whole
 * world into the widget and centres the scaled world on o1 and q1. It then places the black region
 * behind the world and hands every block to LoadResultConsumer with the computed origin and scale.
 * renderBlock exposes the private drawBlock, which places non-void blocks at scaled positions.
 */
package com.a2.prj1990.client.widget.worldlist;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.spriteregions.SpriteRegions;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;

import java.util.Map;
import java.util.Objects;

public class WorldPreview extends BaseWidget2 {
    private final Level world;
    private final n background2;
    private final Map<BlockType, n> regions;

    public WorldPreview(Level world) {
        super();

        // Null is rejected at once because every draw reads the world's size and blocks.
        Objects.requireNonNull(world, "world cannot be null");
        this.world = world;
        m atlas = GameManager.current()
                             .getAssets()
                             .r("atlas/project1990.atlas", m.class);
        background2 = atlas.d("black");
        regions = SpriteRegions.loadRegions();
    }

    private void drawBlock(b_2 batch, float minX, float scale, float minY, PlacedBlock block) {
        final BlockType blockType = block.getType();
        // Void blocks are skipped, so the background shows through.
        if (blockType == BlockType.BLOCK_VOID) { return; }

        final n blockRegion = regions.get(blockType);
        final float x = block.getX();
        final float y = block.getY();
        // The size uses the same scale as the position, so blocks stay aligned: a size 2 block at
        // scale 8 spans 16 units.
        final float size = block.getSize() * scale;

        batch.l0(blockRegion,
                        minX + x * scale,
                        minY + y * scale,
                        size,
                        size);
    }

    public void renderBlock(b_2 batch, float minX, float scale, float minY, PlacedBlock block) {
        drawBlock(batch, minX, scale, minY, block);
    }

    @Override
    public void i(b_2 batch, float parentAlpha) {
        super.i(batch, parentAlpha);

        final int width = world.getWidth();
        final int height = world.getHeight();
        final float viewWidth = m1();
        final float viewHeight = b1();
        // The smaller ratio wins so that the whole world fits: a 40x20 world in a 200x200 view
        // gives min(5, 10) = 5, rendering 200x100 with empty bands above and below.
        final float scale = Math.min(viewWidth / width, viewHeight / height);

        final float midX = o1(1); // midx
        final float renderWidth = width * scale;
        // Subtracting half the rendered size from the centre value centres the world on it; the
        // same is done on the y axis below.
        final float minX = midX - renderWidth * 0.5f;                // left
        final float midY = q1(1); // midy
        final float renderHeight = height * scale;
        final float minY = midY - renderHeight * 0.5f;              // bottom

        //draw background
        batch.j0(1, 1, 1, parentAlpha);
        batch.l0(background2, minX, minY, renderWidth, renderHeight);

        //draw world
        world.forEachBlock(new LoadResultConsumer(this, batch, minX, scale, minY));
    }
}
