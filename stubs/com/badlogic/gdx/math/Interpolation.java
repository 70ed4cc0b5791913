// Stand-in for the libGDX engine: Interpolation. a is linear, j eases out (fast, then slow).
package com.badlogic.gdx.math;

public abstract class Interpolation {
    /** linear */
    public static final Interpolation a = new Interpolation() {
        @Override
        public float apply(float alpha) {
            return alpha;
        }
    };

    /** pow2Out: fast start, slow end. */
    public static final Interpolation j = new Interpolation() {
        @Override
        public float apply(float alpha) {
            return 1 - (alpha - 1) * (alpha - 1);
        }
    };

    /** The curve: alpha 0..1 to 0..1. */
    public abstract float apply(float alpha);

    /** apply(start, end, alpha) */
    public float b(float start, float end, float alpha) {
        return start + (end - start) * apply(alpha);
    }
}
