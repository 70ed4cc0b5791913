// Stand-in for the libGDX engine: Scaling (obfuscated name; the base). apply fits a source size
// into a target size: b = fit (keeps the aspect ratio, all shown), g = stretch (fills the
// target), and none (keeps the source size).
package com.badlogic.gdx.utils;

import com.badlogic.gdx.math.Vector2;

public class j0 {
    protected static final int FIT = 0;
    protected static final int STRETCH = 1;
    protected static final int NONE = 2;

    /** fit */
    public static final j0 b = new j0(FIT);
    /** stretch */
    public static final j0 g = new j0(STRETCH);

    private final int kind;

    protected j0(int kind) {
        this.kind = kind;
    }

    /** The size the source takes within the target. */
    public Vector2 apply(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
        switch (kind) {
            case FIT: {
                float targetRatio = targetHeight / targetWidth;
                float sourceRatio = sourceHeight / sourceWidth;
                float scale = targetRatio > sourceRatio ? targetWidth / sourceWidth : targetHeight / sourceHeight;
                return new Vector2(sourceWidth * scale, sourceHeight * scale);
            }
            case STRETCH:
                return new Vector2(targetWidth, targetHeight);
            default:
                return new Vector2(sourceWidth, sourceHeight);
        }
    }
}
