/*
 * Row pairing a localized brush-size caption with a right-aligned label for the current size.
 * setSize passes the int to p2; MapEditorSidebar calls it at startup, on each size pick and when a
 * block switch forces size 1.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;

public class BrushSizeWidget extends BaseWidget2 {

	private final DisabledAwareLabel sizeLabel;

	public BrushSizeWidget(final Skin skin) {
		var strings = GameManager.current().getAssets().r("i18n/strings", I18NBundle.class);

		var widthLabel = new DisabledAwareLabel(strings.f("com.a2.prj1990.client.editor.brushSize"), skin);
		sizeLabel = new DisabledAwareLabel("", skin);
		sizeLabel.j2(Align.right);

		getLayoutTable().y2(widthLabel);
		getLayoutTable().y2(sizeLabel).o();
	}

	public void setSize(final int size) {
		sizeLabel.p2(size);
	}
}
