// Stand-in for the libGDX engine: DistanceFieldFont. Nothing is drawn (see BitmapFont).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class d_2 extends BitmapFont {
    private float smoothing;

    public d_2(FileHandle fontFile, boolean flip) {
        super(fontFile, flip);
    }

    /** createDistanceFieldShader */
    public static com.badlogic.gdx.graphics.glutils.r g0() {
        return new com.badlogic.gdx.graphics.glutils.r();
    }

    /** setUseIntegerPositions: nothing is drawn, so it does nothing here. */
    public void X(boolean integer) {
    }

    /** getData */
    public BitmapFontData o() {
        return getData();
    }

    /** setDistanceFieldSmoothing */
    public void q0(float smoothing) {
        this.smoothing = smoothing;
    }
}
