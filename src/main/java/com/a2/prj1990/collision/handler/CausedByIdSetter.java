/*
 * Consumes an owner id by writing it as the causedById of the EntityActionEvent given at
 * construction, so a consumer chain can fill in that event.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.f.t.game.EntityActionEvent;

public final class CausedByIdSetter implements ChainableConsumer<Integer> {
  public final EntityActionEvent target;

  public CausedByIdSetter(EntityActionEvent target) {
    this.target = target;
  }

  @Override
  public void accept(Integer ownerId) {
    target.setCausedById(ownerId);
  }
}
