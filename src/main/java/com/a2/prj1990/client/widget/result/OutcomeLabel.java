/*
 * Shows a game outcome as one label. The text comes from the i18n bundle under a key that ends in
 * the outcome's enum name, and the color is a skin color picked by outcomeColor. The label is
 * added to the layout table once, in the constructor, and is never updated afterwards.
 */
package com.a2.prj1990.client.widget.result;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.format.GameOutcome;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

/**
 * Gameplay result outcome label.
 */
public class OutcomeLabel extends BaseWidget2 {
    public OutcomeLabel(final GameOutcome outcome) {
        Objects.requireNonNull(outcome, "outcome cannot be null");

        final GameManager manager = GameManager.current();
        final I18NBundle i18n = manager.getAssets().r("i18n/strings", I18NBundle.class);
        final Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);

        // The key is built from the enum constant, so GameOutcome.DEFEAT reads
        // "com.a2.prj1990.client.result.gameSessionOutcome.DEFEAT". Every constant needs a
        // matching bundle entry.
        final Label outcomeLabel = new Label(i18n.get("com.a2.prj1990.client.result.gameSessionOutcome." + outcome.name()), skin);

        outcomeLabel.l2(2f);
        outcomeLabel.j2(1);
        outcomeLabel.H(outcomeColor(skin, outcome));


        getLayoutTable().y2(outcomeLabel).b();
    }

    private static Color outcomeColor(final Skin skin, final GameOutcome outcome) {
        final String id;

        switch(outcome) {
            case VICTORY:
                id = "soft-green";
                break;
            case DEFEAT:
                id = "soft-red";
                break;
            case DRAWN:
                id = "soft-yellow";
                break;
            default:
                // Only VICTORY, DEFEAT and DRAWN have a color. Any other constant makes
                // construction throw here, so a new GameOutcome value must be mapped before an
                // OutcomeLabel can be built for it.
                throw new IllegalArgumentException("Unsupported outcome: " + outcome);
        }
        return skin.getColor(id);
    }
}
