// Stand-in for the libGDX engine: ShapeRenderer (real name). Plain: nothing is drawn; the colour
// and matrices are kept.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

public class ShapeRenderer implements Disposable {
    protected final Color color = new Color(1, 1, 1, 1);
    protected final Matrix4 projection = new Matrix4();
    protected final Matrix4 transform = new Matrix4();

    public ShapeRenderer() {
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color.m(color);
    }

    public void line(Vector2 from, Vector2 to) {
    }

    /** rect(x, y, width, height) */
    public void m(float x, float y, float width, float height) {
    }

    @Override
    public void dispose() {
    }
}
