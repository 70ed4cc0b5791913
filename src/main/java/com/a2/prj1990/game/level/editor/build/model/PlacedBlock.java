/*
 * Immutable value for one block: its type and the origin cell of the square it covers, with size
 * and category taken from the type. Equality and hashing use the type and both coordinates, so two
 * blocks with the same type at the same cell are interchangeable as map keys or set entries.
 */
package com.a2.prj1990.game.level.editor.build.model;

import java.util.Locale;
import java.util.Objects;

public class PlacedBlock {

    private final BlockType type;
    private final int x;
    private final int y;

    public PlacedBlock(BlockType type, int x, int y) {
        Objects.requireNonNull(type, "type cannot be null");
        this.type = type;
        this.x = x;
        this.y = y;
    }

    public BlockCategory getCategory() {
        return type.getCategory();
    }

    public com.badlogic.gdx.math.o getCenter() {
        // center of the square the block covers
        float c = getSize() * 0.5f;
        // Example: a size-2 block at (3, 4) gives (4.0, 5.0); a size-1 block at (3, 4) gives (3.5,
        // 4.5).
        float x = getX() + c;
        float y = getY() + c;
        return new com.badlogic.gdx.math.o(x, y);
    }

    public int getSize() {
        return type.getSize();
    }

    public BlockType getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlacedBlock that = (PlacedBlock) o;
        return getX() == that.getX() && getY() == that.getY() &&
                type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, getX(), getY());
    }

    @Override
    public String toString() {
        // Formats with the default locale, for example "(3, 4): BLOCK_BRICK".
        return String.format(Locale.getDefault(), "(%d, %d): %s",
                getX(), getY(), getType());
    }

}
