/*
 * Preview actor for one BlockType. It looks up the block's atlas region and a gray region once, at
 * construction, and its t method places them according to the block's size. A size 1 block is
 * tiled into the four quadrants of the given rectangle, except BLOCK_VOID, which gets gray strips
 * one unit thick along its edges. A size 2 block takes one region over the whole rectangle, and
 * any other size throws.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.client.widget.spriteregions.SpriteRegions;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;

import java.util.Objects;

public class BlockActor extends b.a.a.v.a.k.b_2 {
    private final BlockType block;
    private final n blockRegion;
    private final n grayRegion;

    public BlockActor(BlockType block) {
        super();

        // Null is rejected here because t reads the block's size and identity on every call.
        this.block = Objects.requireNonNull(block, "block cannot be null");
        final m atlas = GameManager.current()
                                   .getAssets()
                                   .r("atlas/project1990.atlas", m.class);

        // The region name comes from SpriteRegions for this block, so t never has to look anything
        // up.
        blockRegion = atlas.d(SpriteRegions.regionName(block));
        grayRegion = atlas.d("gray");

        z(32);
        p(32);
    }

    @Override
    public void t(b_2 batch, float x, float y, float width, float height) {
        final int size = block.getSize();
        n region;
        switch (size) {
            case 1:
                // Example: a 32 by 32 rectangle gives four 16 by 16 quadrants at offsets 0 and 16
                // on each axis.
                final float halfWidth = width * 0.5f;
                final float halfHeight = height * 0.5f;

                if (block != BlockType.BLOCK_VOID) {
                    // small blocks are shown as a 2x2 tile
                    batch.l0(blockRegion, x, y, halfWidth, halfHeight);
                    batch.l0(blockRegion, x + halfWidth, y, halfWidth, halfHeight);
                    batch.l0(blockRegion, x, y + halfHeight, halfWidth, halfHeight);
                    batch.l0(blockRegion, x + halfWidth, y + halfHeight, halfWidth, halfHeight);
                    return;
                }

                // the void block is shown as an outline
                batch.l0(grayRegion,
                                x,
                                y,
                                width,
                                1);
                // Left edge: one unit wide, full height.
                batch.l0(grayRegion,
                                x,
                                y,
                                1,
                                height);

                // Top edge, placed at y + height - 1 so the strip stays inside the rectangle.
                batch.l0(grayRegion,
                                x,
                                y + height - 1,
                                width,
                                1);

                // The right edge is not drawn here. Region, x and width are rewritten so that the
                // shared call after the switch draws a strip one unit wide and full height at x +
                // width - 1.
                region = grayRegion;
                x = x + width - 1;
                width = 1;
                break;

            case 2:
                region = blockRegion;
                break;

            // Only sizes 1 and 2 are handled; a BlockType of any other size throws when drawn.
            default:
                throw new IllegalStateException("Unsupported block size: " + size + ", block: " + block);
        }
        batch.l0(region, x, y, width, height);
    }
}
