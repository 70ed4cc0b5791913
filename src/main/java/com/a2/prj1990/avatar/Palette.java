/*
 * Holds a fixed table of exactly 16 colors indexed by byte, and one shared default table built
 * from hex values. getColor maps an index to its color and returns the BLACK constant for indices
 * outside 0 to 15. Iterating yields each index and color pair as a PaletteEntry.
 */
package com.a2.prj1990.avatar;

import com.badlogic.gdx.graphics.Color;

import org.apache.commons.lang3.Validate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class Palette implements Iterable<PaletteEntry> {
    public static final int MAX_COLORS = 16;
    public static final byte DEFAULT_INDEX = 0;

    private static final Color BLACK = Color.e.e();
    private static final Palette DEFAULT_PALETTE = new Palette(
            Color.valueOf("000000"), Color.valueOf("444444"), Color.valueOf("888888"), Color.valueOf("BBBBBB"),
            Color.valueOf("996633"), Color.valueOf("663300"), Color.valueOf("006600"), Color.valueOf("00AA00"),
            Color.valueOf("0099FF"), Color.valueOf("0000CC"), Color.valueOf("330099"), Color.valueOf("FF0099"),
            Color.valueOf("DD0000"), Color.valueOf("FF6600"), Color.valueOf("FFFF00"), Color.valueOf("FFFFFF")
    );

    private final Color[] colors;

    private Palette(final Color... colors) {
        // A null array or any length other than 16 is rejected, and a null element fails in the
        // loop below, so every slot ends up filled.
        Validate.isTrue(colors != null && colors.length == MAX_COLORS, "16 colors is expected");

        this.colors = new Color[MAX_COLORS];

        int index = 0;
        for (final Color color : colors) {
            Objects.requireNonNull(color, "A color cannot be null");
            // Each color is copied into a new Color, so later changes to the caller's instances do
            // not reach this table.
            this.colors[index++] = new Color(color);
        }
    }

    public static Palette defaultPalette() {
        return DEFAULT_PALETTE;
    }

    public Color getColor(final byte index) {
        if (index < 0 || index >= this.colors.length) {
            return BLACK;
        }

        return this.colors[index];
    }

    @Override
    public Iterator<PaletteEntry> iterator() {
        // Builds a fresh snapshot list on each call, so removing through the returned iterator
        // does not alter the palette.
        final List<PaletteEntry> list = new ArrayList<>(this.colors.length);
        for (byte i = 0; i < this.colors.length; ++i) {
            list.add(new PaletteEntry(i, this.colors[i]));
        }

        return list.iterator();
    }
}
