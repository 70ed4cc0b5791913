package com.a2.prj1990.collision.handler;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;

/**
 * getType1 and getType2 form an unordered pair for lookup. At handling time, either entity may
 * carry either type.
 */
public interface CollisionHandler {
  EntityType getType1();

  EntityType getType2();

  /**
   * Handle a collision between two entities.
   *
   * @param engine        game engine
   * @param buffer        collision event buffer
   * @param entity1       entity 1
   * @param entity2       entity 2
   * @param intelliMoveDst intelli-moving detection destination (if any)
   */
  void handleCollision(GameEngine engine,
                       EventList buffer,
                       Entity entity1,
                       Entity entity2,
                       com.badlogic.gdx.math.Intersector.MinimumTranslationVector intelliMoveDst,
                       boolean firstIntelliMoveEntity1);
}
