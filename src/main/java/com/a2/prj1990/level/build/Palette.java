/*
 * Reads a level's width and height once and answers, for each axis, whether the size may still
 * rise or fall within the 26 to 64 range. Equality and hashing use the four yes/no answers, not
 * the raw sizes.
 */
package com.a2.prj1990.level.build;

import com.a2.prj1990.game.level.editor.build.model.Level;

import java.util.Objects;

/**
 * Which sides of a level may still grow or shrink: a level is 26 to 64 cells wide and high, the
 * range that Level accepts.
 */
public final class Palette {

    private static final int MIN_SIZE = 26;
    private static final int MAX_SIZE = 64;

    private final int width;
    private final int height;

    private Palette(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The two ints are copied here, so a later resize of the level does not change this palette;
     * build a new one to see the new size.
     */
    public static Palette of(Level level) {
        Objects.requireNonNull(level, "level cannot be null");
        return new Palette(level.getWidth(), level.getHeight());
    }

    public boolean canExtendHorizontally() {
        // Both bounds are exclusive: width 63 can extend, but 64 cannot. In the same way, 27 can
        // shrink, but 26 cannot.
        return width < MAX_SIZE;
    }

    public boolean canShrinkHorizontally() {
        return width > MIN_SIZE;
    }

    public boolean canExtendVertically() {
        return height < MAX_SIZE;
    }

    public boolean canShrinkVertically() {
        return height > MIN_SIZE;
    }

    /**
     * Two palettes are equal when all four answers match. For example, 30x40 and 50x40 are equal,
     * because both can grow and shrink on each axis, while 26x40 differs because it cannot shrink
     * horizontally.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Palette palette = (Palette) o;
        return canExtendHorizontally() == palette.canExtendHorizontally()
                && canShrinkHorizontally() == palette.canShrinkHorizontally()
                && canExtendVertically() == palette.canExtendVertically()
                && canShrinkVertically() == palette.canShrinkVertically();
    }

    /**
     * Hashes the same four answers that equals compares, so equal palettes always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(canExtendHorizontally(), canShrinkHorizontally(),
                canExtendVertically(), canShrinkVertically());
    }
}
