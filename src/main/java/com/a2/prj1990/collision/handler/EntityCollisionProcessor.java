package com.a2.prj1990.collision.handler;

import static java.util.Objects.requireNonNull;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import org.apache.commons.lang3.tuple.Pair;
import java.util.HashMap;
import java.util.Map;

public class EntityCollisionProcessor {
  private final Map<Pair<EntityType, EntityType>, CollisionHandler> handlers = new HashMap<>();

  /**
   * Orders the pair by ordinal so a handler registered for (STAFF, BULLET) is also found for
   * (BULLET, STAFF). Equal types form a valid pair.
   */
  private static Pair<EntityType, EntityType> typeTypePair(final EntityType type1, final EntityType type2) {
    return (type1.ordinal() < type2.ordinal())
        ? Pair.of(type1, type2)
        : Pair.of(type2, type1);
  }

  /**
   * Add collision handlers to be used when processing collisions.
   * Only one handler can be added for a pair of entity types.
   *
   * @param collisionHandler collision handler to add
   */
  public void addCollisionHandler(final CollisionHandler collisionHandler) {
    requireNonNull(collisionHandler, "collisionHandler cannot be null");

    final Pair<EntityType, EntityType> typeTypePair =
        typeTypePair(collisionHandler.getType1(), collisionHandler.getType2());

    // The key is unordered, so registering a second handler for the same types in reversed order
    // also throws here.
    if (handlers.containsKey(typeTypePair)) {
      throw new IllegalArgumentException(
          "A collision handler is already defined for: " + typeTypePair
      );
    }

    handlers.put(typeTypePair, collisionHandler);
  }

  /**
   * Handle a collision between two entities. Uses the added collision handlers
   * for processing the collision. If there is no collision handler defined
   * for the entity pair types, nothing happens.
   *
   * @param engine        game engine
   * @param buffer        collision event buffer
   * @param entity1       entity 1
   * @param entity2       entity 2
   * @param intelliMoveDst intelli-moving detection destination (if any)
   */
  public void handleCollision(GameEngine engine,
                              EventList buffer,
                              Entity entity1,
                              Entity entity2,
                              com.badlogic.gdx.math.Intersector.MinimumTranslationVector intelliMoveDst,
                              boolean firstIntelliMoveEntity1) {
    requireNonNull(engine, "engine cannot be null");
    requireNonNull(buffer, "buffer cannot be null");
    requireNonNull(entity1, "entity1 cannot be null");
    requireNonNull(entity2, "entity2 cannot be null");

    // The entities are passed on in their original order, not key order. Handlers must not assume
    // entity1 has getType1() and should pick by type instead.
    final Pair<EntityType, EntityType> typeTypePair = typeTypePair(entity1.getType(), entity2.getType());
    final CollisionHandler collisionHandler = handlers.get(typeTypePair);

    // A pair of types with no handler is silently ignored. intelliMoveDst and the flag are never
    // checked for null.
    if (null != collisionHandler) {
      collisionHandler.handleCollision(engine, buffer, entity1, entity2, intelliMoveDst, firstIntelliMoveEntity1);
    }
  }
}
