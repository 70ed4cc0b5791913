// Stand-in for the libGDX engine: Texture. Plain: no image.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.Disposable;

public class Texture implements Disposable {
    public Texture(int width, int height) {
    }

    @Override
    public void dispose() {
    }
}
