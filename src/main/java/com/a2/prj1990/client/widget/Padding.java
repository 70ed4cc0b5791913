/*
 * Mutable holder for four int insets, top, left, bottom and right. Each starts at 0 and is exposed
 * through plain getters and setters with no range checks, so negative values are stored as given.
 */
package com.a2.prj1990.client.widget;

public class Padding {
    private int top;
    private int left;
    private int bottom;
    private int right;

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public void setTop(final int top) {
        this.top = top;
    }

    public void setBottom(final int bottom) {
        this.bottom = bottom;
    }

    public void setLeft(final int left) {
        this.left = left;
    }

    public void setRight(final int right) {
        this.right = right;
    }
}
