// Stand-in for the libGDX engine: Texture. Plain: a size, no image.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.Disposable;

public class Texture implements Disposable {
    private final int width;
    private final int height;

    public Texture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void dispose() {
    }
}
