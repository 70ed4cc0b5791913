// Stand-in for the libGDX engine: Pixmap. Plain: keeps its size and colour, holds no pixels.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.Disposable;

public class Pixmap implements Disposable {
    private final int width;
    private final int height;
    private final Color color = new Color();

    public Pixmap(int width, int height, Format format) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setColor(Color color) {
        this.color.m(color);
    }

    public void fill() {
    }

    public void drawPixel(int x, int y) {
    }

    @Override
    public void dispose() {
    }

    public enum Format {
        RGBA8888
    }
}
