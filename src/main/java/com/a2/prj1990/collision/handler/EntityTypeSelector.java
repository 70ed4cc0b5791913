/*
 * Returns whichever of two colliding entities has the requested type, so handlers need not care
 * which argument holds which type.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;

public final class EntityTypeSelector {
  private EntityTypeSelector() {
    throw new IllegalStateException("Utility class");
  }

  public static Entity selectType(Entity entity1, Entity entity2, EntityType type) {
    // entity1 is checked first, so it wins when both share the type, and an
    // IllegalArgumentException is thrown when neither has it.
    if (entity1.getType() == type) {
      return entity1;
    }
    if (entity2.getType() == type) {
      return entity2;
    }
    throw new IllegalArgumentException("No entity with the specified type: " + type);
  }
}
