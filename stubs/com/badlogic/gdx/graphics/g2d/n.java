// Stand-in for the libGDX engine: TextureRegion (obfuscated name; the base). Plain: a rectangle
// of a Texture, no image.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class n {
    protected Texture texture;
    protected int regionX;
    protected int regionY;
    protected int regionWidth;
    protected int regionHeight;

    public n() {
    }

    public n(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.regionX = x;
        this.regionY = y;
        this.regionWidth = width;
        this.regionHeight = height;
    }

    public int getRegionWidth() {
        return regionWidth;
    }

    public int getRegionHeight() {
        return regionHeight;
    }
}
