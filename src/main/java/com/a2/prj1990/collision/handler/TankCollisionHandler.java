/*
 * Handles two overlapping tanks by moving only the first one along the supplied minimum
 * translation vector through GameEngine.intelliMove; the second tank is left unmoved by this call.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.badlogic.gdx.math.Intersector;

public class TankCollisionHandler implements CollisionHandler {
    @Override
    public EntityType getType1() {
        return EntityType.TANK;
    }

    @Override
    public EntityType getType2() {
        return EntityType.TANK;
    }

    @Override
    public void handleCollision(GameEngine engine, EventList events, Entity entity1, Entity entity2, Intersector.MinimumTranslationVector direction, boolean lastChange) {
        // Nothing moves if either tank is destroyed.
        if (!entity1.isDestroyed() && !entity2.isDestroyed()) {
            GameEngine.intelliMove(events, entity1, direction);
        }
    }
}
