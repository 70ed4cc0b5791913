// Stand-in for the libGDX engine: scene2d InputEvent under its real name. The stage creates these,
// so every input event is both this and b.a.a.v.a.f_2, which holds the members.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent extends b.a.a.v.a.f_2 {
    public InputEvent() {
    }
}
