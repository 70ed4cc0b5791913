// Stand-in for the libGDX engine: MathUtils (obfuscated name; hands on to MathUtils).
package com.badlogic.gdx.math;

public class i {
    /** ceil */
    public static int a(float value) {
        return MathUtils.a(value);
    }

    /** clamp */
    public static float c(float value, float min, float max) {
        return MathUtils.c(value, min, max);
    }

    /** clamp(int) */
    public static int d(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }

    /** floor */
    public static int g(float value) {
        return MathUtils.floor(value);
    }

    /** random(range): 0 to range, both inclusive. */
    public static int n(int range) {
        return MathUtils.random(range);
    }

    /** random(start, end): both inclusive. */
    public static int o(int start, int end) {
        return MathUtils.random(start, end);
    }
}
