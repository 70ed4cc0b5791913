/*
 * Scrollable palette of BlockButtons, one per placeable block type, from which the map editor
 * picks its brush block. A static list fixes the button order and is checked against
 * BlockType.getPlaceableTypes() when the class loads. The constructor builds every button into one
 * ButtonGroup, nested in a ScrollPaneWidget, and keeps them in a map by block. A click that leaves
 * a button in state e3 on a new block records it in selectedBlock and fires a ReplaceBlock(old,
 * new) from that button, which MapEditorSidebar's listener on this palette turns into a brush
 * change.
 */
package com.a2.prj1990.client.widget.editor;

import b.a.a.v.a.k.c_2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.ScrollPaneWidget;
import com.a2.prj1990.client.widget.p0.c.edit.ReplaceBlock;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BlockPalette extends BaseWidget2 {

	/**
	 * Button order: the constructor walks this list as is, so reordering it reorders the palette.
	 */
	private static final List<BlockType> PALETTE_BLOCKS;

	static {
		PALETTE_BLOCKS = ImmutableList.<BlockType>builder()
				// general
				.add(BlockType.BLOCK_VOID)
				.add(BlockType.BLOCK_BRICK)
				.add(BlockType.BLOCK_WATER)
				.add(BlockType.BLOCK_STONE)
				.add(BlockType.BLOCK_GRASS)
				.add(BlockType.BLOCK_FROST)
				.add(BlockType.BLOCK_BARRIER)
				.add(BlockType.BLOCK_STEEL)
				// roads
				.add(BlockType.BLOCK_ROAD_VERTICAL)
				.add(BlockType.BLOCK_ROAD_HORIZONTAL)
				.add(BlockType.BLOCK_ROAD_CROSSWALK_VERTICAL)
				.add(BlockType.BLOCK_ROAD_CROSSWALK_HORIZONTAL)
				.add(BlockType.BLOCK_ROAD_NO_SURFACE_MARKING)
				.add(BlockType.BLOCK_SAND)
				// points
				.add(BlockType.SPAWN_POINT_TEAM1)
				.add(BlockType.SPAWN_POINT_TEAM2)
				.add(BlockType.STAFF_TEAM1)
				.add(BlockType.STAFF_TEAM2)
				// power-ups
				.add(BlockType.POWER_UP_ALARM)
				.add(BlockType.POWER_UP_GRENADE)
				.add(BlockType.POWER_UP_HELMET)
				.add(BlockType.POWER_UP_REVOLVER)
				.add(BlockType.POWER_UP_SHIP)
				.add(BlockType.POWER_UP_SHOVEL)
				.add(BlockType.POWER_UP_STAR)
				.add(BlockType.POWER_UP_TANK)
				.add(BlockType.POWER_UP_ARTILLERY)
				.build();
		// Class loading fails when the palette and the placeable types differ in count, so a newly
		// placeable type can't go without a button; the message names the placeable types absent
		// from the palette.
		if (PALETTE_BLOCKS.size() != BlockType.getPlaceableTypes().size()) {
			var unsupported = Sets.difference(ImmutableSet.copyOf(BlockType.getPlaceableTypes()), ImmutableSet.copyOf(PALETTE_BLOCKS));
			throw new IllegalStateException("Not all bb types are present: " + unsupported);
		}
	}

	/**
	 * EnumMap from block to its button, used by selectBlock; a type not in the palette has no
	 * entry.
	 */
	private final Map<BlockType, BlockButton> blockButtons;

	/**
	 * Block the palette considers selected; becomes the old block of the next ReplaceBlock.
	 */
	private BlockType selectedBlock;

	public BlockPalette() {
		final var skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);

		getBackground().h2(skin.L("black"));

		var blockGroup = new Table();

		blockButtons = new EnumMap<>(BlockType.class);

		var buttonGroup = new ButtonGroup<BlockButton>();

		// Counts buttons so C() is called on every fourth cell; the 27 palette blocks give six
		// such calls, after the 4th, 8th, and so on up to the 24th.
		int buttonCounter = 0;
		for (var block : PALETTE_BLOCKS) {
			var button = new BlockButton(skin, block);
			button.l3(false);
			buttonGroup.a(button);
			blockButtons.put(block, button);

			// Only the BLOCK_BRICK button gets i3(true), the same block MapEditorSidebar seeds as
			// its starting brush.
			if (block == BlockType.BLOCK_BRICK) {
				button.i3(true);
			}

			var cell = blockGroup.y2(button).v(2f).i();
			buttonCounter++;
			if (buttonCounter % 4 == 0) {
				cell.C();
			}
			bindButton(button);
		}
		buttonGroup.g(1);
		buttonGroup.f(1);

		var scroll = new ScrollPaneWidget(skin, "dark-v-knob-scroll-pane");
		scroll.R2(blockGroup);
		scroll.Y2(true, false);
		scroll.S2(false);
		scroll.Z2(24f, 30f, 200f);
		getLayoutTable().y2(scroll).v(2f).o();

		// selectedBlock has to hold a value before the first click, since the listener reads it as
		// the old block.
		this.selectedBlock = buttonGroup.d().getBlock();
	}

	private void bindButton(final BlockButton button) {
		button.P0(new c_2() {
			@Override
			public void a(c_2.a_2 event, b.a.a.v.a.b_2 actor) {
				// The cast holds because bindButton is only given BlockButtons.
				var clicked = (BlockButton) actor;
				var old = selectedBlock;
				var block = clicked.getBlock();
				// Re-clicking the current block sends nothing; the event goes out through the
				// clicked button's Y0 with both the previous and new block.
				if (clicked.e3() && block != old) {
					selectedBlock = block;
					clicked.Y0(new ReplaceBlock(old, block));
				}
			}
		});
	}

	/**
	 * selectedBlock is set before i3(true), so any change callback that runs from it sees block ==
	 * old and fires no ReplaceBlock; a block without a button throws IllegalArgumentException.
	 */
	public void selectBlock(final BlockType block) {
		Objects.requireNonNull(block, "block cannot be null");
		this.selectedBlock = block;
		var butt = blockButtons.get(block);
		if (butt != null) {
			butt.i3(true);
		} else {
			throw new IllegalArgumentException("Unsupported block: " + block);
		}
	}


}
