/*
 * Builds the no-signal banner: a background from the skin's white region with the skin's gray
 * color, and a single label holding the localized no-signal text in the skin's nes style, placed
 * in the layout table.
 */
package com.a2.prj1990.client.widget.minimap;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.RegionImage;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.badlogic.gdx.utils.n;

public class NoSignalLabel extends BaseWidget2 {

    public NoSignalLabel() {
        GameManager gameManager = GameManager.current();
        e_2 skin = gameManager.getAssets().r("skin/ui.json", e_2.class);
        n texts = gameManager.getAssets().r("i18n/strings", n.class);

        RegionImage background = getBackground();
        background.setRegion(skin.L("white"));
        background.H(skin.r("gray"));

        // The text comes from the i18n bundle key, so changing the message means editing the
        // bundle, not this class.
        DisabledAwareLabel label = new DisabledAwareLabel(texts.f("com.a2.prj1990.client.game.noSignal"), skin, "nes");
        label.H(skin.r("soft-red"));
        label.l2(1.25F);
        b_2 labelCell = getLayoutTable().y2(label);
        labelCell.v(4.0F);
        labelCell.C();
    }

}
