/*
 * Pairs a palette index with its color, as Palette iteration produces them. Two entries are equal
 * when both the index and the color are equal.
 */
package com.a2.prj1990.avatar;

import com.badlogic.gdx.graphics.Color;

import java.util.Objects;

public class PaletteEntry {
    private final byte index;
    private final Color color;

    public PaletteEntry(final byte index, final Color color) {
        // The index is stored without a range check; only the color is validated, and a null color
        // fails with NullPointerException.
        this.index = index;

        Objects.requireNonNull(color, "color cannot be null");
        this.color = color;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PaletteEntry.class != obj.getClass()) {
            return false;
        }

        final PaletteEntry other = (PaletteEntry) obj;
        return this.index == other.index && Objects.equals(this.color, other.color);
    }

    public Color getColor() {
        return this.color;
    }

    public byte getIndex() {
        return this.index;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.index, this.color);
    }

    @Override
    public String toString() {
        return this.index + ": " + this.color;
    }
}
