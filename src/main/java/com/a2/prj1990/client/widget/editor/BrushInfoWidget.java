/*
 * Row pairing a localized brush caption with a right-aligned label naming the current brush block.
 * The name label starts empty; MapEditorSidebar fills it through setBrushBlock at startup and on
 * each block change.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

public class BrushInfoWidget extends BaseWidget2 {

	private final I18NBundle strings;

	private final DisabledAwareLabel brushNameLabel;

	public BrushInfoWidget(final Skin skin) {
		strings = GameManager.current().getAssets().r("i18n/strings", I18NBundle.class);

		var brushLabel = new DisabledAwareLabel(strings.f("com.a2.prj1990.client.editor.brush"), skin);
		brushNameLabel = new DisabledAwareLabel("", skin);
		brushNameLabel.j2(Align.right);

		getLayoutTable().y2(brushLabel);
		getLayoutTable().y2(brushNameLabel).o();
	}

	public void setBrushBlock(final BlockType block) {
		Objects.requireNonNull(block, "block cannot be null");
		// The key is the fixed prefix plus the block's string form, e.g.
		// ...brush.name.BLOCK_BRICK, so every palette block needs an entry in i18n/strings.
		var name = strings.f("com.a2.prj1990.client.editor.brush.name." + block);
		brushNameLabel.o2(name);
	}
}
