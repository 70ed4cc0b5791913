// Stand-in for the libGDX engine: Rectangle (x, y = the lower left corner).
package com.badlogic.gdx.math;

public class Rectangle {
    public float x;
    public float y;
    public float width;
    public float height;

    public Rectangle() {
    }

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Rectangle setX(float x) {
        this.x = x;
        return this;
    }

    public Rectangle setY(float y) {
        this.y = y;
        return this;
    }

    public Rectangle setWidth(float width) {
        this.width = width;
        return this;
    }

    public Rectangle setHeight(float height) {
        this.height = height;
        return this;
    }

    public Rectangle setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Rectangle setSize(float width, float height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Makes the rectangle a square of the given side. */
    public Rectangle setSize(float sizeXY) {
        return setSize(sizeXY, sizeXY);
    }

    /** Moves the rectangle so that its centre is at the given point; the size stays. */
    public Rectangle setCenter(Vector2 position) {
        return setPosition(position.i - width / 2, position.j - height / 2);
    }

    public float area() {
        return width * height;
    }

    /** Whether the two rectangles share an area (touching edges do not count). */
    public boolean overlaps(Rectangle r) {
        return x < r.x + r.width && x + width > r.x && y < r.y + r.height && y + height > r.y;
    }

    @Override
    public String toString() {
        return "[" + x + "," + y + "," + width + "," + height + "]";
    }
}
