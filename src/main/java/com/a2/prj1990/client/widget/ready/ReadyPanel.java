package com.a2.prj1990.client.widget.ready;

import b.a.a.v.a.d_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.prompt.NameEntryDialog;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * The ready panel inside a toggle widget.
 * <p>
 * This displays an entry dialog and an 'x' button
 */
public class ReadyPanel extends BaseWidget2 {
    private final NameEntryDialog checkBox;
    private final TextButton textButton;

    /**
     * Creates a new panel widget
     */
    public ReadyPanel() {
        final Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);
        // Setup children
        checkBox = new NameEntryDialog(false);
        textButton = new TextButton("x", skin);
        // Style self
        getBackground().h2(skin.L("gray"));
        final Color color = new Color(Color.a);
        color.M = 0.85f;
        getBackground().setColor(color);
        getLayoutTable().y2(checkBox).p();
        final Cell textButtonCell = getLayoutTable().y2(textButton);
        textButtonCell.v(2f);
        textButtonCell.O(36f);
    }

    /**
     * Adds a click listener to the 'x' button
     *
     * @param listener The listener to add
     */
    public void addClickListener(final d_2 listener) {
        // The listener goes on the 'x' button only, not on the whole panel.
        textButton.P0(listener);
    }

    /**
     * Called once the panel has been shown
     */
    public void reset() {
        // Reset the text-box
        checkBox.focusInput();
    }

    /**
     * Sets whether the inner dialog should currently be active
     *
     * @param checked The new value
     */
    public void setChecked(final boolean checked) {
        // True while the panel is shown, false once it is hidden.
        checkBox.setCountdownActive(checked);
    }
}
