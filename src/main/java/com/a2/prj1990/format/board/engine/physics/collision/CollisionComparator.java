/*
 * Sorts collision results so those that occurred come first, then by ascending factor, then by
 * ascending distance.k().
 */
package com.a2.prj1990.format.board.engine.physics.collision;

import java.util.Comparator;

public class CollisionComparator implements Comparator<CollisionResult> {

    @Override
    public int compare(CollisionResult o1, CollisionResult o2) {
        // Negating Boolean.compare puts true before false, since false sorts lower by default.
        final int comparedOccurred = -Boolean.compare(o1.isOccurred(), o2.isOccurred());
        if (comparedOccurred != 0) {
            return comparedOccurred;
        }
        final int comparedFactor = Float.compare(o1.getFactor(), o2.getFactor());
        if (comparedFactor != 0) {
            return comparedFactor;
        }
        return Float.compare(o1.distance.k(), o2.distance.k());
    }
}
