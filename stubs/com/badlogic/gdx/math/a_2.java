// Stand-in for the libGDX engine: Affine2, a 2D affine transform
// [m00 m01 m02; m10 m11 m12; 0 0 1].
package com.badlogic.gdx.math;

public class a_2 {
    public float m00 = 1, m01, m02;
    public float m10, m11 = 1, m12;

    public a_2() {
    }

    /** idt */
    public a_2 b() {
        m00 = 1;
        m01 = 0;
        m02 = 0;
        m10 = 0;
        m11 = 1;
        m12 = 0;
        return this;
    }

    /** scale(sx, sy): post-multiplies by a scaling. */
    public a_2 d(float scaleX, float scaleY) {
        m00 *= scaleX;
        m01 *= scaleY;
        m10 *= scaleX;
        m11 *= scaleY;
        return this;
    }

    /** translate(x, y): post-multiplies by a translation. */
    public a_2 f(float x, float y) {
        m02 += m00 * x + m01 * y;
        m12 += m10 * x + m11 * y;
        return this;
    }
}
