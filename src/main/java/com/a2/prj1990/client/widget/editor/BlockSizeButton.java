/*
 * Button standing for one brush size of one block; on the first r3 call that finds n3() empty it
 * creates a BlockPreviewDrawable of the block tiled size by size. BrushSizePicker reads getSize to
 * learn which size a click chose.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import java.util.Objects;

public class BlockSizeButton extends ImageButton {

	private final BlockType block;
	private final int size;

	public BlockSizeButton(final Skin skin, final BlockType block, final int size) {
		super(skin, "frame-widget");
		this.block = Objects.requireNonNull(block, "block cannot be null");
		this.size = size;
		n3().g2(Scaling.j);
		n3().e2(Align.center);
	}

	@Override
	protected void r3() {
		var icon = n3();
		if (icon != null && block != null && icon.d2() == null) {
			var blockPreview = new BlockPreviewDrawable(block, size);
			n3().f2(blockPreview);
		}
	}

	public int getSize() {
		return size;
	}
}
