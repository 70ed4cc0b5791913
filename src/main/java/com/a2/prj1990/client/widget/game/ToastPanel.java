/*
 * Plays a short banner: two bars grow in from the edges, the upper-cased text appears, a callback
 * runs, and after 0.75 s it all reverses. progress is the only state shared between the action
 * sequence and v2. UpdaterAction drives it from 0 to 1 and back. v2 passes progress times half of
 * b1 to both bars, e.g. b1 100 and progress 0.5 give 25 for each bar and put topBar at 75. M0
 * calls invalidate every frame so v2 picks up each new progress value.
 */
package com.a2.prj1990.client.widget.game;

import b.a.a.v.a.a_2;

import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.widget.animation.UpdaterAction;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.k;
import com.badlogic.gdx.utils.j0;

import java.util.Locale;

public class ToastPanel extends k {
    private final DisabledAwareLabel label;
    private final RegionImage topBar;
    private final RegionImage bottomBar;
    /**
     * Runs from 0 to 1 while the bars come in and from 1 to 0 while they go out; it stays 0
     * between toasts.
     */
    private float progress;

    public ToastPanel() {
        Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);
        topBar = new RegionImage();
        topBar.setRegion(skin.L("gray"));
        topBar.setScaling(j0.g);
        topBar.Q1(false);
        bottomBar = new RegionImage();
        bottomBar.setRegion(skin.L("gray"));
        bottomBar.setScaling(j0.g);
        bottomBar.Q1(false);
        label = new DisabledAwareLabel("", skin, "nes");
        label.c2(true);
        label.Q1(false);
        label.j2(1);
        label.l2(2.0f);
        label.H(Color.e);
        progress = 0.0f;
        a2(topBar);
        a2(bottomBar);
        a2(label);
        O1(b.a.a.v.a.i.disabled);
    }

    private void setProgress(float progress) {
        this.progress = progress;
    }

    private void setProgressInverse(float progress) {
        // Turns the updater's 0 to 1 into 1 to 0, so the same bar layout plays backwards.
        setProgress(1.0f - progress);
    }

    public void showMessage(String text, Runnable callback) {
        // Resets before each toast: S0 on the panel and Q1(false) on both bars and the label, then
        // the new text is set.
        S0();
        topBar.Q1(false);
        bottomBar.Q1(false);
        label.Q1(false);
        // Locale.ROOT keeps the upper-casing the same whatever the device locale is.
        label.o2(text.toUpperCase(Locale.ROOT));
        // Bars close in, the text shows, then everything opens out again
        a_2 action = b.a.a.v.a.j.a_2.n(
                b.a.a.v.a.j.a_2.o(topBar, b.a.a.v.a.j.a_2.q(true)),
                b.a.a.v.a.j.a_2.o(bottomBar, b.a.a.v.a.j.a_2.q(true)),
                UpdaterAction.create(0.25f, Interpolation.a, this::setProgress),
                b.a.a.v.a.j.a_2.o(label, b.a.a.v.a.j.a_2.q(true)),
                b.a.a.v.a.j.a_2.h(callback),
                b.a.a.v.a.j.a_2.d(0.75f),
                b.a.a.v.a.j.a_2.o(label, b.a.a.v.a.j.a_2.q(false)),
                UpdaterAction.create(0.25f, Interpolation.a, this::setProgressInverse),
                b.a.a.v.a.j.a_2.o(topBar, b.a.a.v.a.j.a_2.q(false)),
                b.a.a.v.a.j.a_2.o(bottomBar, b.a.a.v.a.j.a_2.q(false))
        );
        N0(action);
    }

    @Override
    public void M0(float delta) {
        super.M0(delta);
        // Invalidating every frame makes v2 run again as progress changes during the updater
        // actions.
        invalidate();
    }

    @Override
    public void v2() {
        super.v2();

        float width = m1();
        float height = b1();
        // Each bar's value is at most half of b1, so at progress 1 the two bars together reach the
        // full b1.
        float pad = height * 0.5f;

        topBar.J1(0, height - progress * pad);
        topBar.M1(width, progress * pad);
        bottomBar.J1(0, 0);
        bottomBar.M1(width, progress * pad);
    }
}
