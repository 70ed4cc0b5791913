/*
 * Maps a Player to its AI flag by calling isAi, through one shared stateless Function reached via
 * INSTANCE.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.function.Function;

public final class AiFlagExtractor implements Function<Player, Boolean> {
  public static final AiFlagExtractor INSTANCE = new AiFlagExtractor();

  private AiFlagExtractor() {}

  @Override
  public Boolean apply(Player player) {
    return player.isAi();
  }
}
