package com.a2.prj1990.client.widget;

import b.a.a.v.a.b_2;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;

import java.util.Objects;

/**
 * A text button whose visible text depends on whether the user has checked the button or not.
 */
public class ToggleTextButton extends TextButton {

    private final String textChecked;
    private final String textUnchecked;

    /**
     * Creates a new toggle text button.
     * @param textChecked the text to display when checked
     * @param textUnchecked the text to display when unchecked
     * @param skin the UI skin
     */
    public ToggleTextButton(String textChecked, String textUnchecked, e_2 skin) {
        super(textUnchecked, skin);

        this.textChecked = Objects.requireNonNull(textChecked, "textChecked cannot be null");
        this.textUnchecked = Objects.requireNonNull(textUnchecked, "textUnchecked cannot be null");

        P0(new b.a.a.v.a.k.c_2() {
            @Override
            public void a(b.a.a.v.a.k.c_2.a_2 event, b_2 actor) {
                updateText();
            }
        });
    }

    private void updateText() {
        q3(e3() ? this.textChecked : this.textUnchecked);
    }

    @Override
    public void i3(boolean isChecked) {
        super.i3(isChecked);
        updateText();
    }

}
