// Stand-in for the libGDX engine: Batch (real name; holds the members). Nothing is drawn: an
// implementation keeps the state the code reads (colour, matrices, shader).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

public interface Batch extends Disposable {
    /** begin */
    void p();

    /** end */
    void h();

    void flush();

    /** getProjectionMatrix */
    Matrix4 t();

    /** getTransformMatrix */
    Matrix4 Q();

    /** setTransformMatrix */
    void a0(Matrix4 transform);

    /** setColor(color) */
    void H(Color color);

    default void setColor(Color color) {
        H(color);
    }

    /** setColor(r, g, b, a) */
    void j0(float r, float g, float b, float a);

    /** getColor */
    Color A0();

    /** getShader */
    com.badlogic.gdx.graphics.glutils.r t0();

    /** setShader */
    void x(com.badlogic.gdx.graphics.glutils.r shader);

    /** draw(texture, x, y, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY) */
    void O(Texture texture, float x, float y, float width, float height, int srcX, int srcY,
           int srcWidth, int srcHeight, boolean flipX, boolean flipY);

    /** draw(region, x, y, width, height) */
    void l0(n region, float x, float y, float width, float height);

    default void draw(n region, float x, float y, float width, float height) {
        l0(region, x, y, width, height);
    }

    /** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation) */
    void draw(n region, float x, float y, float originX, float originY, float width, float height,
              float scaleX, float scaleY, float rotation);
}
