/*
 * Maps an entity to its boxed entity id through one shared stateless instance;
 * StaffCollisionHandler uses it to read the id of a bullet's parent.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.function.Function;

public final class EntityIdExtractor implements Function<Entity, Integer> {
  public static final EntityIdExtractor INSTANCE = new EntityIdExtractor();

  private EntityIdExtractor() {}

  @Override
  public Integer apply(Entity entity) {
    return entity.getEntityId();
  }
}
