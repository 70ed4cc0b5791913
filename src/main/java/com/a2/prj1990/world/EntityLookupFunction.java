/*
 * Adapts an EntityList to the Function interface so that an entity id can be turned into its
 * entity; World.getStaff passes it to flatMap to resolve a stored staff id.
 */
package com.a2.prj1990.world;

import com.a2.prj1990.board.EntityList;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

public final class EntityLookupFunction implements Function {

  public final EntityList entities;

  public EntityLookupFunction(EntityList entities) {
    this.entities = entities;
  }

  @Override
  public Function andThen(Function after) {
    return Functions.andThen(this, after);
  }

  @Override
  public final Object apply(Object key) {
    // The key must be an Integer, and any other type fails the cast with a ClassCastException.
    return entities.getById((Integer) key);
  }

  @Override
  public Function compose(Function before) {
    return Functions.compose(this, before);
  }
}
