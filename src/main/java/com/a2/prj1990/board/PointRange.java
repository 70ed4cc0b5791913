package com.a2.prj1990.board;

/**
 * The cells of the rectangle from {@code point1} to {@code point2}, both included.
 */
public class PointRange {
    private final GridPoint point1;
    private final GridPoint point2;

    public PointRange(final GridPoint point1, final GridPoint point2) {
        this.point1 = point1;
        this.point2 = point2;
    }

    public GridPoint getPoint1() {
        return point1;
    }

    public GridPoint getPoint2() {
        return point2;
    }

    /**
     * @return The same rectangle moved so that it starts at (0,0): its second point is the extent
     *         of this range less one cell.
     */
    public PointRange fromZero() {
        return new PointRange(new GridPoint(), new GridPoint(point2.x - point1.x, point2.y - point1.y));
    }
}
