/*
 * Tracks which cells of a width-by-height map have been visited, as a GridMap of Booleans that
 * starts all false. Ranges are walked inclusively from point1 to point2 on both axes, and the
 * marking methods skip cells outside the map. A range whose point1 exceeds point2 on an axis marks
 * nothing and counts as fully visited.
 */
package com.a2.prj1990.f.y.e0.sensor;

import com.a2.prj1990.board.GridPoint;
import com.a2.prj1990.board.PointRange;

public final class VisitedGrid extends GridMap<Boolean> {
    private static Boolean[] createCells(int width, int height) {
        Boolean[] result = new Boolean[width * height];

        // A new Boolean array holds nulls, so every cell is set to false explicitly.
        for (int i = 0; i < result.length; i++) {
            result[i] = false;
        }

        return result;
    }

    public VisitedGrid(int width, int height) {
        super(createCells(width, height), width, height);
    }

    public final boolean isRangeFullyVisited(PointRange range) {
        for (int x = range.getPoint1().x; x <= range.getPoint2().x; ++x) {
            for (int y = range.getPoint1().y; y <= range.getPoint2().y; ++y) {
                // Stops at the first cell whose value, looked up with true as the default, is
                // false.
                if (!this.getValueOrDefault(x, y, true)) {
                    return false;
                }
            }
        }

        return true;
    }

    public final void setVisited(GridPoint point) {
        if (this.isInsideMap(point)) {
            this.set(point.x, point.y, true);
        }
    }

    public final void setVisited(PointRange range) {
        for (int x = range.getPoint1().x; x <= range.getPoint2().x; ++x) {
            for (int y = range.getPoint1().y; y <= range.getPoint2().y; ++y) {
                if (this.isInsideMap(x, y)) {
                    this.set(x, y, true);
                }
            }
        }
    }

}
