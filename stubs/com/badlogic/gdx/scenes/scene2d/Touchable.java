// Stand-in for the libGDX engine: scene2d Touchable under its real name; the stand-in maps it by
// constant name to b.a.a.v.a.i, which the actors keep.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
    enabled, disabled, childrenOnly
}
