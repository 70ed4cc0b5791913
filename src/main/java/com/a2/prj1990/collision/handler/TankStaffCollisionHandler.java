/*
 * Resolves a tank–staff overlap by moving the tank along the collision's minimum translation
 * vector through GameEngine.intelliMove; the staff is never moved.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.badlogic.gdx.math.Intersector;

public class TankStaffCollisionHandler implements CollisionHandler {
    @Override
    public EntityType getType1() {
        return EntityType.TANK;
    }

    @Override
    public EntityType getType2() {
        return EntityType.STAFF;
    }

    @Override
    public void handleCollision(GameEngine engine, EventList events, Entity entity1, Entity entity2, Intersector.MinimumTranslationVector direction, boolean lastChange) {
        Entity entity;
        // Acts only when the tank arrives as entity1, so the reversed order does nothing, and the
        // destroyed flags are not checked.
        if (entity1.getType() != EntityType.TANK) {
            return;
        } else {
            entity = entity1;
        }

        GameEngine.intelliMove(events, entity, direction);
    }
}
