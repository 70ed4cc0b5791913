// Stand-in for the libGDX engine: GL20 (the type of Gdx.gl). Nothing is drawn: calls are no-ops.
package com.badlogic.gdx.graphics;

public interface GL20 {
    default void glClearColor(float red, float green, float blue, float alpha) {
    }

    default void glClear(int mask) {
    }
}
