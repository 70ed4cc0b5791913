// Stand-in for the libGDX engine: scene2d ClickListener under its real name. A click reaches both
// clicked overloads: n(f_2, ..) hands on to n(InputEvent, ..).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ClickListener extends b.a.a.v.a.k.d_2 {
    public ClickListener() {
    }

    @Override
    public void n(b.a.a.v.a.f_2 event, float x, float y) {
        if (event instanceof InputEvent) {
            n((InputEvent) event, x, y);
        }
    }

    /** clicked(event, x, y) for the real-name InputEvent. */
    public void n(InputEvent event, float x, float y) {
    }
}
