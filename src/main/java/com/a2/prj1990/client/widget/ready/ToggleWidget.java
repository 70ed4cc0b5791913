package com.a2.prj1990.client.widget.ready;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.function.EnabledButtonListener;
import com.a2.prj1990.client.widget.prompt.DismissAction;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.k;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * A widget that toggles between a button and a ready panel. Clicking the button shows the panel, closing the panel
 * shows the button again.
 */
public class ToggleWidget extends BaseWidget2 {
    private final ReadyPanel readyPanel;
    private final ImageButton toggleButton;

    /**
     * Creates a new toggle widget
     */
    public ToggleWidget() {
        // Load dependencies
        final Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);
        // Create the panel
        readyPanel = new ReadyPanel();
        readyPanel.w2(true);
        readyPanel.Q1(false);
        a2(readyPanel);
        // Create the button
        final ImageButtonStyle style = skin.m(ImageButtonStyle.class);
        // Copy the skin's shared style so that setting imageUp below leaves every other button
        // using that style unchanged.
        final ImageButtonStyle buttonStyle = new ImageButtonStyle(style);
        buttonStyle.imageUp = new TextureRegionDrawable(skin.L("chat"));
        toggleButton = new ImageButton(buttonStyle);
        toggleButton.n3().g2(Scaling.b);
        toggleButton.o3().v(2);
        toggleButton.o3().o();
        toggleButton.Q1(true);
        a2(toggleButton);
        // Other stuff just to make it right
        setTouchable(Touchable.childrenOnly);
        setAlpha(0.95f);
        addListeners();
    }

    private void addListeners() {
        // The button's listener calls showToggleButton, which brings the ready panel in and sends
        // the button out.
        toggleButton.P0(new EnabledButtonListener() {
            @Override
            public void n(final InputEvent event, final float x, final float y) {
                showToggleButton();
            }
        });
        // The panel's 'x' button calls showReadyPanel, which hides the panel and brings the button
        // back in.
        readyPanel.addClickListener(new EnabledButtonListener() {
            @Override
            public void n(final InputEvent event, final float x, final float y) {
                showReadyPanel();
            }
        });
        P0(new ChangeListener() {
            @Override
            public void changed(final ChangeEvent event, final Actor actor) {
                // Only DismissAction events close the panel; any other change event reaching this
                // listener is ignored.
                if (event instanceof DismissAction) {
                    showReadyPanel();
                }
            }
        });
    }

    private void showReadyPanel() {
        // Stop current animations
        S0();
        // Show the button and hide the panel
        animatePanelOut(toggleButton, false);
        animatePanelIn(readyPanel, true);
    }

    /**
     * Hides actor. show is true only when readyPanel is the actor being hidden; it then also
     * deactivates the panel, fires EnableEvent and clears focus and the on-screen keyboard.
     */
    private void animatePanelIn(final k actor, final boolean show) {
        if (show) {
            // Deactivate the panel and notify listeners that it is hidden
            readyPanel.setChecked(false);
            fire(new EnableEvent());
        }
        // Fade and shrink the actor, then hide it
        Interpolation interpolation = Interpolation.a;
        final float duration = 0.05f;
        N0(Actions.m(Actions.e(Actions.targeting(actor, Actions.i(0.9f, 0.9f, duration, interpolation)),
            Actions.targeting(actor, Actions.c(0.25f, duration, interpolation))),
            Actions.targeting(actor, Actions.visible(false)),
            Actions.targeting(actor, Actions.touchable(Touchable.disabled)),
            Actions.run(() -> hideKeyboard(show))));
    }

    private void hideKeyboard(final boolean show) {
        // Only when the ready panel was hidden; hiding the toggle button leaves focus and keyboard
        // as they are.
        if (show) {
            // Clear the keyboard focus and hide the on-screen keyboard
            j1().R0(null);
            Gdx.input.setOnscreenKeyboardVisible(false);
        }
    }

    private void resetReadyPanel(final boolean reset) {
        if (reset) {
            // Reset the panel
            readyPanel.reset();
        }
    }

    private void showToggleButton() {
        // Stop current animations
        S0();
        // Show the panel and hide the button
        animatePanelOut(readyPanel, true);
        animatePanelIn(toggleButton, false);
    }

    /**
     * Shows actor. show is true only when readyPanel is the actor being shown; it then activates
     * the panel, fires DisableEvent and calls readyPanel.reset() from the final run step.
     */
    private void animatePanelOut(final k actor, final boolean show) {
        // Make the actor visible and touchable, starting faded
        actor.Q1(true);
        final Color color = new Color();
        color.m(actor.A0());
        // 0.25 is the same value the hide animation fades to, so the show starts where a hide
        // leaves off and grows to 1.
        color.M = 0.25f;
        actor.setColor(color);
        // Needed because hiding sets the actor to Touchable.disabled.
        actor.setTouchable(Touchable.enabled);
        // Notify
        if (show) {
            readyPanel.setChecked(true);
            fire(new DisableEvent());
        }
        // Fade and grow the actor to full size
        Interpolation interpolation = Interpolation.a;
        final float duration = 0.05f;
        N0(Actions.k(Actions.e(Actions.targeting(actor, Actions.i(1f, 1f, duration, interpolation)),
            Actions.targeting(actor, Actions.c(1f, duration, interpolation))),
            Actions.run(() -> resetReadyPanel(show))));
    }

    @Override
    public float B() {
        // Uses the larger of the panel's value and the base value, whether or not the panel is
        // visible.
        return Math.max(readyPanel.B(), super.B());
    }

    @Override
    public float L() {
        // Same rule as above: never less than the panel's value.
        return Math.max(readyPanel.L(), super.L());
    }

    @Override
    public void v2() {
        super.v2();
        // Position the button
        toggleButton.M1(b1() - 4f, b1() - 4f);
        toggleButton.J1(m1() - toggleButton.m1() - 2f, 2f);
    }
}
