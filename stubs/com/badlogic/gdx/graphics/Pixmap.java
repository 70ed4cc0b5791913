// Stand-in for the libGDX engine: Pixmap. Plain: holds no pixels and draws nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.Disposable;

public class Pixmap implements Disposable {
    public Pixmap(int width, int height, Format format) {
    }

    public void setColor(Color color) {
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
