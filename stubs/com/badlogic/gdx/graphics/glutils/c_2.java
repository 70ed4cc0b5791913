// Stand-in for the libGDX engine: FrameBuffer. Plain: nothing is rendered into it; it keeps its
// size and a colour-buffer Texture of that size.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;

public class c_2 implements Disposable {
    private final int width;
    private final int height;
    private final Texture colorBuffer;

    public c_2(com.badlogic.gdx.graphics.k.c_2 format, int width, int height, boolean hasDepth) {
        this.width = width;
        this.height = height;
        this.colorBuffer = new Texture(width, height);
    }

    /** getColorBufferTexture */
    public Texture B() {
        return colorBuffer;
    }

    /** getWidth */
    public int X() {
        return width;
    }

    /** getHeight */
    public int L() {
        return height;
    }

    /** begin */
    public void p() {
    }

    /** end */
    public void h() {
    }

    @Override
    public void dispose() {
    }
}
