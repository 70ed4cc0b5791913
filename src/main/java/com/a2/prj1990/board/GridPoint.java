package com.a2.prj1990.board;

import com.badlogic.gdx.math.Vector2;

/**
 * A mutable cell coordinate of the world grid.
 */
public class GridPoint {
    public int x;
    public int y;

    public GridPoint() {
    }

    public GridPoint(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    public GridPoint(final GridPoint other) {
        this(other.x, other.y);
    }

    /**
     * Parses the form written by {@link #toString()}, "x,y".
     *
     * @throws NumberFormatException if {@code value} is not of that form.
     */
    public static GridPoint valueOf(final String value) {
        final String[] parts = value.split(",");
        if (parts.length != 2) {
            throw new NumberFormatException("Not a grid point: " + value);
        }
        return new GridPoint(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public GridPoint cpy() {
        return new GridPoint(this);
    }

    public GridPoint set(final GridPoint other) {
        this.x = other.x;
        this.y = other.y;
        return this;
    }

    /**
     * Sets this point to the cell that contains {@code position}.
     */
    public GridPoint set(final Vector2 position) {
        this.x = (int) Math.floor(position.i);
        this.y = (int) Math.floor(position.j);
        return this;
    }

    public GridPoint add(final int dx, final int dy) {
        this.x += dx;
        this.y += dy;
        return this;
    }

    public GridPoint add(final GridPoint other) {
        return add(other.x, other.y);
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof GridPoint && ((GridPoint) obj).x == x && ((GridPoint) obj).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return x + "," + y;
    }
}
