/*
 * Maps a Player to its id as a boxed Integer, through a single shared stateless instance reached
 * via INSTANCE.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.function.Function;

public final class IdExtractor implements Function<Player, Integer> {
  public static final IdExtractor INSTANCE = new IdExtractor();

  private IdExtractor() {}

  @Override
  public Integer apply(Player player) {
    return player.getId();
  }
}
