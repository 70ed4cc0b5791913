package com.a2.prj1990.format.board.engine.physics.collision;

import com.a2.prj1990.format.board.entity.Entity;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

/**
 * Collision tests between the axis-aligned boxes of entities and blocks. An MTV pushes the last
 * argument out of the first; a box that only touches another does not collide.
 */
public class CollisionDetector {

    /**
     * Tests the entity against the block at grid cell (x, y).
     */
    public MtvCollision checkCollision(final int x, final int y, final Entity entity) {
        return overlap(BlockRect.fromBlock(x, y), BlockRect.fromEntity(entity));
    }

    /**
     * Tests {@code entity2} against {@code entity1}; the MTV moves {@code entity2}.
     */
    public MtvCollision checkCollision(final Entity entity1, final Entity entity2) {
        return overlap(BlockRect.fromEntity(entity1), BlockRect.fromEntity(entity2));
    }

    /**
     * Sweeps the entity along {@code move} against the block at grid cell (x, y). A hit within
     * {@code maxFactor} times the move gives the factor of the move done before contact (0 when
     * the boxes already overlap) and the translation that takes the entity there.
     */
    public CollisionResult checkCollision(final Entity entity, final Vector2 move, final float maxFactor,
            final int x, final int y) {
        final BlockRect target = BlockRect.fromBlock(x, y);
        target.extend(BlockRect.fromEntity(entity));

        final Ray ray = new Ray();
        ray.position.set(entity.position);
        ray.direction.set(move);

        final float[] enterX = slab(ray.position.i, move.i, target.x, target.getX2());
        final float[] enterY = slab(ray.position.j, move.j, target.y, target.getY2());
        final float enter = Math.max(enterX[0], enterY[0]);
        final float exit = Math.min(enterX[1], enterY[1]);
        final boolean occurred = enter < exit && exit > 0f && enter <= maxFactor;
        final float factor = occurred ? Math.max(enter, 0f) : maxFactor;

        final Vector2 normal = new Vector2();
        if (occurred && enter > 0f) {
            if (enterX[0] >= enterY[0]) {
                normal.set(-Math.signum(move.i), 0f);
            } else {
                normal.set(0f, -Math.signum(move.j));
            }
        }
        final Vector2 translation = new Vector2(move.i * factor, move.j * factor);
        final Vector2 distance = new Vector2(x + 0.5f - entity.position.i, y + 0.5f - entity.position.j);
        return new CollisionResult(ray, occurred, distance, translation, factor, normal, enter >= 0f);
    }

    /**
     * @return The factors of the move at which the ray enters and leaves [min, max] on one axis.
     */
    private static float[] slab(final float origin, final float direction, final float min, final float max) {
        if (direction == 0f) {
            final boolean inside = origin > min && origin < max;
            return inside
                    ? new float[] {Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY}
                    : new float[] {Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY};
        }
        final float t1 = (min - origin) / direction;
        final float t2 = (max - origin) / direction;
        return new float[] {Math.min(t1, t2), Math.max(t1, t2)};
    }

    private static MtvCollision overlap(final BlockRect fixed, final BlockRect moving) {
        final Intersector.MinimumTranslationVector mtv = new Intersector.MinimumTranslationVector();
        final float overlapX = Math.min(fixed.getX2(), moving.getX2()) - Math.max(fixed.x, moving.x);
        final float overlapY = Math.min(fixed.getY2(), moving.getY2()) - Math.max(fixed.y, moving.y);
        if (overlapX <= 0f || overlapY <= 0f) {
            return new MtvCollision(false, mtv);
        }
        // The box leaves along the axis of least overlap, away from the other box's centre.
        final float dx = (moving.x + moving.width * 0.5f) - (fixed.x + fixed.width * 0.5f);
        final float dy = (moving.y + moving.height * 0.5f) - (fixed.y + fixed.height * 0.5f);
        if (overlapX < overlapY) {
            mtv.normal.set(dx < 0f ? -1f : 1f, 0f);
            mtv.depth = overlapX;
        } else {
            mtv.normal.set(0f, dy < 0f ? -1f : 1f);
            mtv.depth = overlapY;
        }
        return new MtvCollision(true, mtv);
    }
}
