/*
 * Resolves a bullet hitting a staff: the bullet is removed, the staff explodes, the owner of an
 * enemy bullet is credited, and a StaffDestroyedEvent is sent.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.f.y.event.StaffDestroyedEvent;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityState;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.world.World;
import com.a2.prj1990.common.game.world.rules.GameSettings;
import com.a2.prj1990.format.util.OptionalValue;

public class StaffCollisionHandler implements CollisionHandler {

  @Override
  public EntityType getType1() {
    return EntityType.STAFF;
  }

  @Override
  public EntityType getType2() {
    return EntityType.BULLET;
  }

  @Override
  public void handleCollision(GameEngine engine, EventList buffer,
                              Entity entity1, Entity entity2, com.badlogic.gdx.math.Intersector.MinimumTranslationVector intelliMoveDst, boolean firstIntelliMoveEntity1) {
    // Skipped when either entity is already destroyed or when the call is flagged as entity1's
    // first intelli-move check.
    if (entity1.isDestroyed() || entity2.isDestroyed() || firstIntelliMoveEntity1) {
      return;
    }

    Entity staffEntity = EntityTypeSelector.selectType(entity1, entity2, EntityType.STAFF);
    Entity bulletEntity = EntityTypeSelector.selectType(entity1, entity2, EntityType.BULLET);

    final World world = engine.getWorld();
    final GameSettings worldRules = world.getWorldRules();

    // A same-team hit, including one where both teams are null, leaves both entities untouched
    // unless the world rules allow staff friendly fire.
    if (staffEntity.getTeam() == bulletEntity.getTeam() && !worldRules.isStaffFriendlyFireOrDefault()) {
      return;
    }

    engine.removeEntity(bulletEntity.getEntityId());
    engine.explodeEntity(buffer, staffEntity);

    // A bullet without a parent falls back to the id -1, and an empty lookup result becomes a null
    // owner.
    final int ownerId = OptionalValue.ofNullable(bulletEntity.getParent())
        .map(EntityIdExtractor.INSTANCE)
        .orElse(-1);

    final Entity owner = world.getEntities()
        .getById(ownerId)
        .orElse(null);

    // Only an enemy bullet with a found owner earns the 500 points and records the staff as
    // destroyed; friendly fire destroys the staff without reward.
    if (null != owner && staffEntity.getTeam() != bulletEntity.getTeam()) {
      owner.addDestroyedEntity(EntityState.of(staffEntity));
      engine.addScore(buffer, owner, 500,
          staffEntity.position.i, staffEntity.position.j
      );
    }

    // Sent for every staff that explodes here, even when the owner is null.
    engine.notifyAction(new StaffDestroyedEvent(staffEntity, owner));
  }
}
