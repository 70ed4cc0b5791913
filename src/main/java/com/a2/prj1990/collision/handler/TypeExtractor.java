package com.a2.prj1990.collision.handler;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.function.Function;

/**
 * Stateless function used through INSTANCE; its result is typed Object, not a specific type.
 */
public final class TypeExtractor implements Function<Player, Object> {
  public static final TypeExtractor INSTANCE = new TypeExtractor();

  private TypeExtractor() {}

  @Override
  public Object apply(Player player) {
    return player.getType();
  }
}
