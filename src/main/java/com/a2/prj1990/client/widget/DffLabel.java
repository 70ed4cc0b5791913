package com.a2.prj1990.client.widget;

import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.client.RenderUtils;
import com.a2.prj1990.client.TransitionGame;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.glutils.r;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A label that renders its text with a distance field font.
 */
public class DffLabel extends DisabledAwareLabel {

    /**
     * Creates a new distance field font label.
     * @param str the contents
     * @param font the font (should be a distance field font)
     */
    public DffLabel(final CharSequence str, final d_2 font) {
        super(str, createStyle(font));
    }

    private static Label.LabelStyle createStyle(final d_2 font) {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = font;

        return style;
    }


    @Override
    public void i(final b_2 batch, final float parentAlpha) {
        TransitionGame game = GameManager.current();
        r previousShader = batch.t0();
        try {
            final d_2 font = (d_2) g2().font;
            if (g2().background != null) {
                throw new BaseException(
                        "background is not supported by a DffLabel");
            }

            batch.x(game.getShapeRenderer());
            final float stageScale = RenderUtils.getStageWidth(j1());
            font.q0(Math.max(e2(), f2()) * 16 * stageScale);
            super.i(batch, parentAlpha);
        } finally {
            batch.x(previousShader);
        }
    }

}
