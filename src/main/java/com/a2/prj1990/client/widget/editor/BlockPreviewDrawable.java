/*
 * Draws a brush preview: the block's atlas region tiled size by size over the given area, or, for
 * BLOCK_VOID, a one-unit gray outline. The constructor loads both regions from the project atlas
 * and passes block.getSize() * 8 * size to z and p.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.client.widget.spriteregions.SpriteRegions;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Objects;

public class BlockPreviewDrawable extends b.a.a.v.a.k.b_2 {

	private final BlockType block;
	private final int size;

	private final com.badlogic.gdx.graphics.g2d.n blockTexture;
	private final com.badlogic.gdx.graphics.g2d.n grayTexture;

	public BlockPreviewDrawable(final BlockType block, final int size) {
		this.block = Objects.requireNonNull(block, "block cannot be null");
		this.size = size;
		var assetManager = GameManager.current().getAssets();
		var atlas = assetManager.r("atlas/project1990.atlas", TextureAtlas.class);
		blockTexture = atlas.d(SpriteRegions.regionName(block));
		grayTexture = atlas.d("gray");
		// E.g. a block of getSize() 1 at size 3 gives 1 * 8 * 3 = 24 for both.
		z(block.getSize() * 8f * size);
		p(block.getSize() * 8f * size);
	}

	@Override
	public void t(final Batch batch,
	              final float x,
	              final float y,
	              final float width,
	              final float height) {
		if (block != BlockType.BLOCK_VOID) {
			// Each tile is width/size by height/size; a 24-wide area at size 3 gives 8-unit tiles
			// at x, x+8 and x+16. Size 0 draws nothing because the loops don't run.
			float w = width / size;
			float h = height / size;
			for (int xi = 0; xi < size; ++xi) {
				for (int yi = 0; yi < size; ++yi) {
					batch.l0(blockTexture, x + w * xi, y + h * yi, w, h);
				}
			}
		} else {
			// Void has no region of its own, so four 1-unit gray strips trace the bottom, left,
			// top and right edges.
			batch.l0(grayTexture, x, y, width, 1);
			batch.l0(grayTexture, x, y, 1, height);
			batch.l0(grayTexture, x, y + height - 1, width, 1);
			batch.l0(grayTexture, x + width - 1, y, 1, height);
		}
	}
}
