package com.a2.prj1990.format.board.engine.physics.collision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

public class CollisionDetectorTest {

    private final CollisionDetector detector = new CollisionDetector();

    @Test
    public void overlapIsResolvedAlongTheShallowestAxis() {
        // A 2x2 tank centred at (2.8, 1.0) reaches 0.8 into the block at (3, 0) from its left.
        Entity tank = new Entity(EntityType.TANK, 0, 1, 2.8f, 1.0f, 0f);
        MtvCollision hit = detector.checkCollision(3, 0, tank);
        assertTrue(hit.isOccurred());
        assertEquals(-1f, hit.getMtv().normal.i, 0f);
        assertEquals(0f, hit.getMtv().normal.j, 0f);
        assertEquals(0.8f, hit.getMtv().depth, 1e-5f);

        // Only touching is no collision.
        assertFalse(detector.checkCollision(3, 0, new Entity(EntityType.TANK, 0, 2, 2.0f, 1.0f, 0f)).isOccurred());

        // Between entities the second one is pushed away from the first.
        Entity other = new Entity(EntityType.TANK, 0, 3, 2.5f, 2.5f, 0f);
        MtvCollision pair = detector.checkCollision(tank, other);
        assertTrue(pair.isOccurred());
        assertEquals(1f, pair.getMtv().normal.j, 0f);
        assertEquals(0.5f, pair.getMtv().depth, 1e-5f);
    }

    @Test
    public void sweepStopsAtTheFirstContact() {
        // A 1x1 bullet at (1.5, 0.5) moving 4 cells right meets the block at (4, 0) after 2 cells.
        Entity bullet = new Entity(EntityType.BULLET, 0, 1, 1.5f, 0.5f, 0f);
        CollisionResult result = detector.checkCollision(bullet, new Vector2(4f, 0f), 1f, 4, 0);
        assertTrue(result.isOccurred());
        assertEquals(0.5f, result.getFactor(), 1e-5f);
        assertEquals(2f, result.getTranslation().i, 1e-5f);

        assertFalse(detector.checkCollision(bullet, new Vector2(1f, 0f), 1f, 4, 0).isOccurred());
        assertFalse(detector.checkCollision(bullet, new Vector2(4f, 0f), 1f, 4, 1).isOccurred());

        // Starting inside the block counts as a hit with no move.
        CollisionResult inside = detector.checkCollision(bullet, new Vector2(1f, 0f), 1f, 1, 0);
        assertTrue(inside.isOccurred());
        assertEquals(0f, inside.getFactor(), 0f);
    }
}
