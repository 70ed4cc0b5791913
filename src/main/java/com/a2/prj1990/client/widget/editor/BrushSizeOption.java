/*
 * One brush-size choice: a BlockSizeButton above a centered caption such as "3x3" built from the
 * size. BrushSizePicker creates one per offered size and uses getSizeButton to group and bind the
 * button; the caption carries no listener.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class BrushSizeOption extends BaseWidget2 {

	private final BlockSizeButton sizeButton;
	private final DisabledAwareLabel sizeLabel;

	public BrushSizeOption(final Skin skin, final BlockType block, final int size) {
		sizeButton = new BlockSizeButton(skin, block, size);
		sizeLabel = new DisabledAwareLabel(size + "x" + size, skin);
		sizeLabel.j2(Align.center);
		getLayoutTable().y2(sizeButton).G(40f).C();
		getLayoutTable().y2(sizeLabel).H(40f, 12f).v(2f);
	}

	public BlockSizeButton getSizeButton() {
		return sizeButton;
	}
}
