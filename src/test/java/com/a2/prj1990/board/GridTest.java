/*
 * Checks grid points, point ranges and directions: parsing a point back from its text, copying
 * before moving, snapping float positions to cells, shifting a range to the origin, and each
 * direction's opposite, orientation and angle.
 */
package com.a2.prj1990.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

/**
 * Grid coordinates, ranges and directions as the AI and its sensors use them.
 */
public class GridTest {

    @Test
    public void rangeFromZeroKeepsTheExtent() {
        // (5,5)-(6,7) becomes (0,0)-(1,2): both corners move by -(5,5), so the extent of 1 by 2
        // stays.
        PointRange range = new PointRange(new GridPoint(5, 5), new GridPoint(6, 7)).fromZero();
        assertEquals(new GridPoint(0, 0), range.getPoint1());
        assertEquals(new GridPoint(1, 2), range.getPoint2());
    }

    @Test
    public void pointsParseMoveAndSnapToCells() {
        GridPoint point = GridPoint.valueOf(new GridPoint(3, -2).toString());
        assertEquals(new GridPoint(3, -2), point);
        assertEquals(new GridPoint(2, -2), point.cpy().add(Direction.LEFT.getGridPoint()));
        // The original point is unchanged because add was applied to the copy from cpy().
        assertEquals(new GridPoint(3, -2), point);
        // -0.3 goes to -1 and 2.9 to 2, so each coordinate rounds down toward negative infinity
        // rather than toward zero.
        assertEquals(new GridPoint(-1, 2), new GridPoint().set(new Vector2(-0.3f, 2.9f)));
    }

    @Test
    public void directionsHaveOppositesAxesAndAngles() {
        assertEquals(Direction.DOWN, Direction.UP.getOpposite());
        assertEquals(Direction.NONE, Direction.NONE.getOpposite());
        assertTrue(Direction.LEFT.isSameOrientation(Direction.RIGHT));
        assertFalse(Direction.UP.isSameOrientation(Direction.LEFT));
        // NONE shares no orientation with any direction and is its own opposite.
        assertFalse(Direction.NONE.isSameOrientation(Direction.UP));
        // Angle 0 points along +x, 90 along +y, as MovableTank rotates the muzzle offset.
        Vector2 up = new Vector2(1f, 0f).m(Direction.UP.getAngle());
        Vector2 expected = Direction.UP.getVector();
        // The float components are compared within 1e-5 rather than exactly.
        assertEquals(expected.i, up.i, 1e-5f);
        assertEquals(expected.j, up.j, 1e-5f);
    }
}
