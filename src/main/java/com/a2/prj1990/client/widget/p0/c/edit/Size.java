package com.a2.prj1990.client.widget.p0.c.edit;

/**
 * Event carrying a width and a height.
 */
public class Size extends b.a.a.v.a.k.c_2.a_2 {
    private final int width;
    private final int height;

    /**
     * Values are stored as given; zero or negative sizes are not rejected.
     */
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
