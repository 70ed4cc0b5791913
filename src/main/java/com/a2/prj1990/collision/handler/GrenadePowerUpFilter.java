/*
 * Tests an entity by passing it, with the team fixed at construction, to
 * PowerUpHandlers.isAiTankOf; it holds no other state.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.function.ChainablePredicate;

public final class GrenadePowerUpFilter implements ChainablePredicate<Entity> {
  public final Team team;

  public GrenadePowerUpFilter(Team team) {
    this.team = team;
  }

  @Override
  public boolean test(Entity entity) {
    return PowerUpHandlers.isAiTankOf(team, entity);
  }
}
