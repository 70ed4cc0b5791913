// Stand-in for the libGDX engine: Scaling (obfuscated name; the base): b = fit, g = stretch and
// none. Nothing is drawn, so the kind is only kept.
package com.badlogic.gdx.utils;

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
}
