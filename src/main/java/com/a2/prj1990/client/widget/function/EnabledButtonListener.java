package com.a2.prj1990.client.widget.function;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Adapter for listening to a button that is currently enabled
 */
public class EnabledButtonListener extends ClickListener {
    @Override
    public void n(final InputEvent event, final float x, final float y) {
        // Check the button is enabled
        final Actor actor = event.b();
        // Events whose source is not a Button are dropped without calling onEnabledClicked.
        if ((actor instanceof Button)) {
            final Button button = (Button) actor;
            if (!button.f3()) {
                onEnabledClicked(event, button, x, y);
            }
        }
    }

    /**
     * Called when the button is clicked and is currently enabled
     *
     * @param event  The input event
     * @param button The button which was clicked
     * @param x      The x coordinate in local coordinates
     * @param y      The y coordinate in local coordinates
     */
    public void onEnabledClicked(final b.a.a.v.a.f_2 event, final Button button, final float x, final float y) {
        // Overridden by subclasses
    }
}
