// Stand-in for the libGDX engine: DistanceFieldFont. Nothing is drawn (see BitmapFont).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class d_2 extends BitmapFont {
    private boolean useIntegerPositions = true;
    private float smoothing;

    public d_2(FileHandle fontFile, boolean flip) {
        super(fontFile, flip);
    }

    /** createDistanceFieldShader */
    public static com.badlogic.gdx.graphics.glutils.r g0() {
        return new com.badlogic.gdx.graphics.glutils.r();
    }

    /** setUseIntegerPositions */
    public void X(boolean integer) {
        useIntegerPositions = integer;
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
