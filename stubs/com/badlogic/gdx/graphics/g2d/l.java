// Stand-in for the libGDX engine: SpriteBatch. Nothing is drawn; it keeps the colour, the
// matrices, the shader and whether it is between begin and end.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

public class l implements b_2 {
    private final Color color = new Color(1, 1, 1, 1);
    private final Matrix4 projection = new Matrix4();
    private final Matrix4 transform = new Matrix4();
    private com.badlogic.gdx.graphics.glutils.r shader;
    private boolean drawing;

    /**
     * The size is ignored here; libGDX throws when it exceeds 8191 sprites.
     */
    public l(int size) {
    }

    @Override
    public void p() {
        if (drawing) {
            throw new IllegalStateException("SpriteBatch.end must be called before begin.");
        }
        drawing = true;
    }

    @Override
    public void h() {
        if (!drawing) {
            throw new IllegalStateException("SpriteBatch.begin must be called before end.");
        }
        drawing = false;
    }

    @Override
    public void flush() {
    }

    @Override
    public Matrix4 t() {
        return projection;
    }

    @Override
    public Matrix4 Q() {
        return transform;
    }

    @Override
    public void a0(Matrix4 matrix) {
        transform.p(matrix);
    }

    @Override
    public void H(Color color) {
        this.color.m(color);
    }

    @Override
    public void j0(float r, float g, float b, float a) {
        color.l(r, g, b, a);
    }

    @Override
    public Color A0() {
        return color;
    }

    @Override
    public com.badlogic.gdx.graphics.glutils.r t0() {
        return shader;
    }

    @Override
    public void x(com.badlogic.gdx.graphics.glutils.r shader) {
        this.shader = shader;
    }

    /**
     * Draws nothing and skips the begin check; libGDX throws IllegalStateException when draw is
     * called outside begin and end.
     */
    @Override
    public void O(Texture texture, float x, float y, float width, float height, int srcX, int srcY,
                  int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
    }

    @Override
    public void l0(n region, float x, float y, float width, float height) {
    }

    @Override
    public void draw(n region, float x, float y, float originX, float originY, float width,
                     float height, float scaleX, float scaleY, float rotation) {
    }

    @Override
    public void dispose() {
    }
}
