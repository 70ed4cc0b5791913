// Stand-in for the libGDX engine: TextureRegion (real name).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion extends n {
    public TextureRegion() {
    }

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
    }

    /** getRegionHeight */
    public int b() {
        return regionHeight;
    }

    /** getRegionWidth */
    public int c() {
        return regionWidth;
    }
}
