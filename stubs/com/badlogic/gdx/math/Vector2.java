// Stand-in for the libGDX engine: Vector2 (real name; holds the coordinates i = x and j = y and
// the operations, under both the real and the obfuscated method names).
package com.badlogic.gdx.math;

public class Vector2 {
    /** x */
    public float i;
    /** y */
    public float j;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.i = x;
        this.j = y;
    }

    public Vector2(Vector2 v) {
        this.i = v.i;
        this.j = v.j;
    }

    /** set(x, y) */
    public Vector2 q(float x, float y) {
        this.i = x;
        this.j = y;
        return this;
    }

    public Vector2 set(float x, float y) {
        return q(x, y);
    }

    /** set(v) */
    public Vector2 s(Vector2 v) {
        return q(v.i, v.j);
    }

    public Vector2 set(Vector2 v) {
        return s(v);
    }

    /** add(x, y) */
    public Vector2 b(float x, float y) {
        this.i += x;
        this.j += y;
        return this;
    }

    /** add(v) */
    public Vector2 c(Vector2 v) {
        return b(v.i, v.j);
    }

    public Vector2 add(Vector2 v) {
        return c(v);
    }

    /** sub(x, y) */
    public Vector2 t(float x, float y) {
        this.i -= x;
        this.j -= y;
        return this;
    }

    /** sub(v) */
    public Vector2 u(Vector2 v) {
        return t(v.i, v.j);
    }

    public Vector2 sub(Vector2 v) {
        return u(v);
    }

    /** scl(scalar) */
    public Vector2 o(float scalar) {
        this.i *= scalar;
        this.j *= scalar;
        return this;
    }

    public Vector2 scl(float scalar) {
        return o(scalar);
    }

    /** scl(v): component by component. */
    public Vector2 p(Vector2 v) {
        this.i *= v.i;
        this.j *= v.j;
        return this;
    }

    /** len() */
    public float g() {
        return (float) Math.sqrt(i * i + j * j);
    }

    /** len2() */
    public float k() {
        return i * i + j * j;
    }

    public float len2() {
        return k();
    }

    /** dst(v) */
    public float f(Vector2 v) {
        return (float) Math.sqrt(dst2(v));
    }

    public float dst2(Vector2 v) {
        float dx = v.i - i;
        float dy = v.j - j;
        return dx * dx + dy * dy;
    }

    /** angle(): degrees from the x axis, counter-clockwise, 0..360. */
    public float d() {
        float angle = (float) Math.toDegrees(Math.atan2(j, i));
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    /** rotate(degrees), counter-clockwise. */
    public Vector2 m(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float newX = i * cos - j * sin;
        float newY = i * sin + j * cos;
        this.i = newX;
        this.j = newY;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // This uses instanceof, so an instance of a subclass such as o equals a plain Vector2 with
        // the same coordinate bits. libGDX compares the exact classes with getClass, so there such
        // a pair is not equal.
        if (!(obj instanceof Vector2)) {
            return false;
        }
        Vector2 other = (Vector2) obj;
        return Float.floatToIntBits(i) == Float.floatToIntBits(other.i)
                && Float.floatToIntBits(j) == Float.floatToIntBits(other.j);
    }

    @Override
    public int hashCode() {
        // This gives 31 * bits(x) + bits(y). libGDX seeds its hash with 1, so for the same vector
        // its value is larger by 961 (31 * 31).
        return 31 * Float.floatToIntBits(i) + Float.floatToIntBits(j);
    }

    @Override
    public String toString() {
        return "(" + i + "," + j + ")";
    }
}
