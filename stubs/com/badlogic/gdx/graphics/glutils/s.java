// Stand-in for the libGDX engine: ShapeRenderer (obfuscated name) and its ShapeType.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class s extends ShapeRenderer {
    public s() {
    }

    /** setProjectionMatrix */
    public void K0(Matrix4 matrix) {
        projection.p(matrix);
    }

    /** setTransformMatrix */
    public void a0(Matrix4 matrix) {
        transform.p(matrix);
    }

    /** begin(shapeType): nothing is drawn, so it does nothing here. */
    public void c(a_2 type) {
    }

    /** setColor */
    public void H(Color color) {
        setColor(color);
    }

    /** end */
    public void h() {
    }

    @Override
    public void dispose() {
    }

    /** ShapeType */
    public enum a_2 {
        Point, Line, Filled
    }
}
