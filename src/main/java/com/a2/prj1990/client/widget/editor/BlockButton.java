/*
 * Palette button for one block type in the skin's frame-widget style; r3 fills it with a
 * BlockActor for its block.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Objects;

public class BlockButton extends ImageButton {

	private final BlockType block;

	public BlockButton(final Skin skin, final BlockType block) {
		super(skin, "frame-widget");
		this.block = Objects.requireNonNull(block, "block cannot be null");
	}

	@Override
	protected void r3() {
		var icon = n3();
		// Only acts while n3() holds nothing (d2 is null), so repeated r3 calls keep the first
		// BlockActor instead of creating a new one each time.
		if (icon != null && block != null && icon.d2() == null) {
			var image = new BlockActor(block);
			n3().f2(image);
		}
	}

	public BlockType getBlock() {
		return block;
	}
}
