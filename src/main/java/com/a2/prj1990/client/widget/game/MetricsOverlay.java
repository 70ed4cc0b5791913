/*
 * Shows a single label of metrics text over a background tinted with Color.e's RGB at 0.75 alpha.
 * GameMenuWidget.M0 replaces the text through setMetricsText.
 */
package com.a2.prj1990.client.widget.game;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class MetricsOverlay extends BaseWidget2 {

    private final Label metricsText;

    public MetricsOverlay() {
        GameManager gameManager = GameManager.current();
        Skin skin = gameManager.getAssets().r("skin/ui.json", Skin.class);

        getBackground().h2(skin.L("white"));
        Color color = Color.e;
        getBackground().j0(color.J, color.K, color.L, 0.75f);

        // Starts empty, so only the background shows until text is set.
        metricsText = new Label("", skin);
        metricsText.j2(12);

        getLayoutTable().y2(metricsText).v(2).o();
    }

    public void setMetricsText(CharSequence text) {
        metricsText.o2(text);
    }
}
