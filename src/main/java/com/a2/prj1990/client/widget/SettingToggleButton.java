/*
 * A text button that shows a localised enabled or disabled word in green or red, chosen by
 * updateState from e3(). The colours come from the skin and the words from the i18n bundle.
 * updateState runs once at construction, on every change event from the listener, and after each
 * i3 call.
 */
package com.a2.prj1990.client.widget;

import b.a.a.v.a.b_2;

import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.badlogic.gdx.utils.n;

/**
 * A toggle button that displays whether a particular setting is enabled or disabled.
 */
public class SettingToggleButton extends TextButton {

    private final Color enabledColor;
    private final Color disabledColor;

    private final String enabledText;
    private final String disabledText;

    /**
     * Creates a new button.
     *
     * @param skin the UI skin
     */
    public SettingToggleButton(e_2 skin) {
        super("", skin);
        n bundle = GameManager.current().getAssets().
                r("i18n/strings", n.class);
        this.enabledColor = skin.r("light-green");
        this.disabledColor = skin.r("light-red");
        this.enabledText = bundle.f("com.a2.prj1990.client.common.settingEnabled");
        this.disabledText = bundle.f("com.a2.prj1990.client.common.settingDisabled");

        // Must run after the four fields are assigned, because updateState reads them; it replaces
        // the empty text passed to super with the proper word and colour.
        updateState();

        P0(new b.a.a.v.a.k.c_2() {
            @Override
            public void a(b.a.a.v.a.k.c_2.a_2 event, b_2 actor) {
                updateState();
            }
        });
    }

    private void updateState() {
        b_2 label = o3();
        String text;

        // A true e3() selects the light-green colour and the enabled string; false selects
        // light-red and the disabled string.
        if (e3()) {
            label.H(enabledColor);
            text = enabledText;
        } else {
            label.H(disabledColor);
            text = disabledText;
        }
        q3(text);
    }

    @Override
    public void i3(boolean isChecked) {
        super.i3(isChecked);

        // Refreshing here as well as in the listener keeps the text in step when i3 is called
        // directly. updateState only re-applies the colour and text for the current state, so
        // running it twice for one change is harmless.
        updateState();
    }

}
