package com.a2.prj1990.collision.handler;

import com.a2.prj1990.core.game.engine.collision.handler.PowerUpManager;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.function.ChainablePredicate;

/**
 * Stateless predicate used through INSTANCE; the actual test is forwarded to
 * PowerUpManager.isPowerUp.
 */
public final class PowerUpRemovalFilter implements ChainablePredicate<Entity> {
  public static final PowerUpRemovalFilter INSTANCE = new PowerUpRemovalFilter();

  private PowerUpRemovalFilter() {}

  @Override
  public boolean test(Entity entity) {
    return PowerUpManager.isPowerUp(entity);
  }
}
