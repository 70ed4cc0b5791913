// Stand-in for the libGDX engine: Vector2 (obfuscated name). The members are on Vector2; these
// overrides only keep chained calls typed as o.
package com.badlogic.gdx.math;

public class o extends Vector2 {
    public o() {
    }

    public o(float x, float y) {
        super(x, y);
    }

    @Override
    public o b(float x, float y) {
        super.b(x, y);
        return this;
    }

    @Override
    public o c(Vector2 v) {
        super.c(v);
        return this;
    }

    @Override
    public o o(float scalar) {
        super.o(scalar);
        return this;
    }

    @Override
    public o q(float x, float y) {
        super.q(x, y);
        return this;
    }

    @Override
    public o s(Vector2 v) {
        super.s(v);
        return this;
    }

    @Override
    public o t(float x, float y) {
        super.t(x, y);
        return this;
    }

    @Override
    public o u(Vector2 v) {
        super.u(v);
        return this;
    }
}
