// Stand-in for the libGDX engine: scene2d Actions under its real name; its factories hand on to the
// obfuscated ones on b.a.a.v.a.j.a_2.
package com.badlogic.gdx.scenes.scene2d.actions;

import b.a.a.v.a.i;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Actions extends b.a.a.v.a.j.a_2 {
    public static b.a.a.v.a.a_2 run(Runnable runnable) {
        return h(runnable);
    }

    public static b.a.a.v.a.a_2 targeting(b.a.a.v.a.b_2 target, b.a.a.v.a.a_2 action) {
        return o(target, action);
    }

    public static b.a.a.v.a.a_2 touchable(Touchable touchable) {
        return p(i.valueOf(touchable.name()));
    }

    public static b.a.a.v.a.a_2 visible(boolean visible) {
        return q(visible);
    }
}
