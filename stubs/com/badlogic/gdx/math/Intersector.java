// Stand-in for the libGDX engine: Intersector (real name) and its MinimumTranslationVector.
package com.badlogic.gdx.math;

public class Intersector {
    /**
     * Whether the two rectangles overlap (with a positive area); if they do, intersection is set
     * to the overlapping rectangle.
     */
    public static boolean intersectRectangles(Rectangle rectangle1, Rectangle rectangle2, Rectangle intersection) {
        if (rectangle1.overlaps(rectangle2)) {
            intersection.x = Math.max(rectangle1.x, rectangle2.x);
            intersection.width = Math.min(rectangle1.x + rectangle1.width, rectangle2.x + rectangle2.width) - intersection.x;
            intersection.y = Math.max(rectangle1.y, rectangle2.y);
            intersection.height = Math.min(rectangle1.y + rectangle1.height, rectangle2.y + rectangle2.height) - intersection.y;
            return true;
        }
        return false;
    }

    /** The direction (a unit normal) and distance that separate two overlapping shapes. */
    public static class MinimumTranslationVector {
        public Vector2 normal = new Vector2();
        public float depth = 0;

        public MinimumTranslationVector() {
        }
    }
}
