/*
 * Maps a Player to its PlayerType by calling getType; the private constructor keeps INSTANCE as
 * the only object made by this class.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.PlayerType;
import com.a2.prj1990.format.function.Function;

/**
 * Stateless function used through INSTANCE.
 */
public final class TypeExtractor implements Function<Player, PlayerType> {
  public static final TypeExtractor INSTANCE = new TypeExtractor();

  private TypeExtractor() {}

  @Override
  public PlayerType apply(Player player) {
    return player.getType();
  }
}
