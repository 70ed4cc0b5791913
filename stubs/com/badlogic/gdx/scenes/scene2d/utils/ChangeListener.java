// Stand-in for the libGDX engine: scene2d ChangeListener under its real name. It extends the
// obfuscated one and hands its change events (real-name ChangeEvents) on to changed().
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class ChangeListener extends b.a.a.v.a.k.c_2 {
    /** ChangeEvent (real name): the change event widgets fire; it is also a c_2.a_2. */
    public static class ChangeEvent extends b.a.a.v.a.k.c_2.a_2 {
        public ChangeEvent() {
        }
    }

    public ChangeListener() {
    }

    @Override
    public void a(b.a.a.v.a.k.c_2.a_2 event, b.a.a.v.a.b_2 actor) {
        if (event instanceof ChangeEvent) {
            changed((ChangeEvent) event, actor);
        }
    }

    public abstract void changed(ChangeEvent event, Actor actor);
}
