/*
 * Callback that receives each cell's coordinates and palette index during PixelGrid.iterate.
 */
package com.a2.prj1990.avatar;

public interface PixelVisitor {
    void consume(final int x, final int y, final byte index);
}
