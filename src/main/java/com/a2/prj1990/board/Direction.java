package com.a2.prj1990.board;

import com.badlogic.gdx.math.Vector2;

/**
 * Where a tank moves; the angle is in degrees from the x axis, counter-clockwise, y pointing up.
 */
public enum Direction {
    NONE(0, 0, 0.0f),
    LEFT(-1, 0, 180.0f),
    RIGHT(1, 0, 0.0f),
    UP(0, 1, 90.0f),
    DOWN(0, -1, 270.0f);

    /**
     * The four directions of motion, {@link #NONE} left out.
     */
    public static final Direction[] DIRECTIONS = {LEFT, RIGHT, UP, DOWN};

    private final int dx;
    private final int dy;
    private final float angle;

    Direction(final int dx, final int dy, final float angle) {
        this.dx = dx;
        this.dy = dy;
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    public Direction getOpposite() {
        switch (this) {
            case LEFT:
                return RIGHT;
            case RIGHT:
                return LEFT;
            case UP:
                return DOWN;
            case DOWN:
                return UP;
            default:
                return NONE;
        }
    }

    /**
     * @return A new unit vector of this direction (zero for {@link #NONE}).
     */
    public Vector2 getVector() {
        return new Vector2(dx, dy);
    }

    public void getVector(final Vector2 out) {
        out.set(dx, dy);
    }

    /**
     * @return A new one-cell step in this direction.
     */
    public GridPoint getGridPoint() {
        return new GridPoint(dx, dy);
    }

    public boolean isHorizontal() {
        return dx != 0;
    }

    public boolean isVertical() {
        return dy != 0;
    }

    /**
     * @return Whether both directions lie on the same axis; {@link #NONE} only matches itself.
     */
    public boolean isSameOrientation(final Direction other) {
        return this == other || isHorizontal() && other.isHorizontal() || isVertical() && other.isVertical();
    }
}
