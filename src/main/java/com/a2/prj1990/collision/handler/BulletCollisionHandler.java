/*
 * Resolves a collision between two bullets: unless they are friendly and parallel, both are
 * removed and one explosion event is queued at their midpoint.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.f.t.game.ExplosionEvent;

public class BulletCollisionHandler implements CollisionHandler {

  @Override
  public EntityType getType1() {
    return EntityType.BULLET;
  }

  @Override
  public EntityType getType2() {
    return EntityType.BULLET;
  }

  @Override
  public void handleCollision(GameEngine engine, EventList buffer,
                              Entity entity1, Entity entity2, com.badlogic.gdx.math.Intersector.MinimumTranslationVector intelliMoveDst, boolean firstIntelliMoveEntity1) {
    // Nothing happens when either bullet is already destroyed or when the call is flagged as
    // entity1's first intelli-move check.
    if (!entity1.isDestroyed() && !entity2.isDestroyed() && !firstIntelliMoveEntity1) {
      final Team team1 = entity1.getTeam();
      final Team team2 = entity2.getTeam();
      final float orientation1 = entity1.getAngle();
      final float orientation2 = entity2.getAngle();

      // Bullets of the same non-null team flying at exactly the same angle pass each other, while
      // two bullets with null teams still collide.
      if (null != team1
          && team1 == team2
          && orientation1 == orientation2) {
        return;
      }

      engine.removeEntity(entity1.getEntityId());
      engine.removeEntity(entity2.getEntityId());

      // The explosion sits at the midpoint of the two positions; for example, bullets at (2, 4)
      // and (6, 8) explode at (4, 6).
      float x = (entity1.position.i + entity2.position.i) / 2;
      float y = (entity1.position.j + entity2.position.j) / 2;

      ExplosionEvent explosionEvent = new ExplosionEvent();
      explosionEvent.setType((byte) 0);
      explosionEvent.setX(x);
      explosionEvent.setY(y);

      buffer.add(explosionEvent);

      // The intelli-move step for entity1 runs after both removals and the explosion, using the
      // same event buffer.
      GameEngine.intelliMove(buffer, entity1, intelliMoveDst);
    }
  }
}
