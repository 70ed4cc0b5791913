/*
 * Row of brush-size choices for the current block, one of which is selected. setBlock rebuilds the
 * row for sizes 1 up to sizeCountFor(block) and must run before setSelectedSize, since buttons
 * exist only for sizes the current block allows. A click on a different size stores it and fires
 * Size(old, new), which MapEditorSidebar turns into a brush change.
 */
package com.a2.prj1990.client.widget.editor;

import b.a.a.v.a.k.c_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.LayoutUtils;
import com.a2.prj1990.client.widget.p0.c.edit.Size;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.IntMap;

import java.util.Objects;

public class BrushSizePicker extends BaseWidget2 {

	private final Skin skin;
	private final ButtonGroup<BlockSizeButton> sizeGroup;

	/**
	 * Size to button lookup for setSelectedSize, refilled on each setBlock.
	 */
	private final IntMap<BlockSizeButton> sizeButtons;

	private BlockType block;
	private int selectedSize;
	/**
	 * Number of sizes for the current block, returned by getMaxSize; 0 until setBlock runs.
	 */
	private int sizeCount;

	// single-cell blocks can be painted at up to 4x4, larger blocks only at 1x1
	private static int sizeCountFor(final BlockType block) {
		return block.getSize() == 1 ? 4 : 1;
	}

	public BrushSizePicker() {
		skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);

		getBackground().h2(skin.L("black"));
		getLayoutTable().Y2(2f);

		sizeButtons = new IntMap<>();
		sizeGroup = new ButtonGroup<>();
		sizeGroup.g(1);
		sizeGroup.f(1);
	}

	private void bindSizeButton(final BlockSizeButton button) {
		button.P0(new c_2() {
			@Override
			public void a(c_2.a_2 event, b.a.a.v.a.b_2 actor) {
				var clicked = (BlockSizeButton) actor;
				var old = selectedSize;
				int size = clicked.getSize();
				// Only a click leaving the button in state e3 on a size other than the stored one
				// fires Size(old, size).
				if (clicked.e3() && old != size) {
					selectedSize = size;
					clicked.Y0(new Size(old, size));
				}
			}
		});
	}

	public int getMaxSize() {
		return sizeCount;
	}

	public int getSelectedSize() {
		return selectedSize;
	}

	public void setBlock(final BlockType block) {
		Objects.requireNonNull(block, "block cannot be null");
		this.block = block;
		// The table and group are reset and the map cleared before rebuilding, so setSelectedSize
		// only finds buttons made for this block.
		getLayoutTable().R0();
		sizeGroup.c();
		sizeButtons.clear();
		final int sizeCnt = sizeCountFor(block);
		this.sizeCount = sizeCnt;
		// E.g. a block of getSize() 1 gets options 1 to 4, each bound and registered under its
		// size.
		for (int i = 1; i <= sizeCnt; ++i) {
			var sizeWidget = new BrushSizeOption(skin, block, i);
			var sizeButton = sizeWidget.getSizeButton();
			sizeButton.l3(false);
			LayoutUtils.padHorizontal(
					getLayoutTable()
					.y2(sizeWidget), 2f)
					.k().N();
			sizeGroup.a(sizeButton);
			sizeButtons.f(i, sizeWidget.getSizeButton());
			bindSizeButton(sizeWidget.getSizeButton());
		}
	}

	public void setSelectedSize(final int size) {
		// Stored before i3(true), so any change callback it triggers sees old == size and fires no
		// Size; a size without a button, such as 3 for a block offering only 1, throws.
		this.selectedSize = size;
		var button = sizeButtons.get(size);
		if (button != null) {
			button.i3(true);
		} else {
			throw new IllegalArgumentException("Unsupported size " + size + " for " + block);
		}
	}

}
