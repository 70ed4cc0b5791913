/*
 * Contract for a grid of byte palette indices: size, bounds test, read, write and full traversal.
 */
package com.a2.prj1990.avatar;

public interface PixelGrid {
    byte get(final int x, final int y);

    int getHeight();

    int getWidth();

    boolean isInside(final int x, final int y);

    void iterate(final PixelVisitor visitor);

    void set(final int x, final int y, final byte index);
}
