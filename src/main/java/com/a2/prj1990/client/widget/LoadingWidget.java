/*
 * Shows the given text next to a second label whose dots cycle through one, two, three and none. A
 * looping timer drives the cycle, and M0 advances that timer only while u1() is true.
 */
package com.a2.prj1990.client.widget;

import com.a2.prj1990.f.timer.Timer;
import com.a2.prj1990.f.timer.TimerMode;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;

import org.apache.commons.lang3.StringUtils;

/**
 * Displays a label with animated dots, indicating some kind of loading operation is in progress.
 */
public class LoadingWidget extends BaseWindow {
    private final Label dotsLabel;
    private final Timer<Void> dotTimer;
    private int dotIndex;

    /**
     * Creates a new loading widget.
     *
     * @param text
     *            the label contents
     */
    public LoadingWidget(final String text) {
        super();

        e_2 skin = GameManager.current().getAssets().
                r("skin/ui.json", e_2.class);

        this.dotsLabel = new Label(".", skin);
        // dotIndex starts at 1 to match the single dot the label was created with, so the first
        // tick shows two dots.
        this.dotIndex = 1;
        this.dotTimer = Timer.fromRunnable(() -> advanceDots());
        // LOOP mode keeps the timer firing advanceDots at the 1.0f trigger time again and again
        // rather than once.
        this.dotTimer.setTriggerTime(1.0f);
        this.dotTimer.setMode(TimerMode.LOOP);

        Label label = new Label(text, skin);
        z2().D2();
        b_2 c = z2().y2(label);
        c.i();
        c.B();
        c = z2().y2(dotsLabel);
        c.y(4.0f);
        c.i();
        c.O(30.0f);
        c.t();
    }

    private void advanceDots() {
        // The count cycles 1, 2, 3, 0, 1 and so on. At 0, StringUtils.repeat yields an empty
        // string, so the dots vanish for one step before restarting at one.
        ++dotIndex;
        if (dotIndex > 3) {
            dotIndex = 0;
        }
        dotsLabel.o2(StringUtils.repeat('.', dotIndex));
    }

    @Override
    public void M0(float delta) {
        super.M0(delta);

        if (u1()) {
            Z1();

            // Timer time only accumulates here, so while u1() is false the dots stay frozen at
            // their current count.
            dotTimer.update(delta);
        }
    }

}
