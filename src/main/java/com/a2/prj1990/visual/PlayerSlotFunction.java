package com.a2.prj1990.visual;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

/**
 * Stateless singleton mapping a Player to the TeamColor from getColor. It is chained with
 * SlotColorFunction to tint tanks by player.
 */
public final class PlayerSlotFunction implements Function<Player, TeamColor> {
  public static final PlayerSlotFunction INSTANCE = new PlayerSlotFunction();

  private PlayerSlotFunction() {}

  @Override
  public Function andThen(Function after) {
    return Functions.andThen(this, after);
  }

  @Override
  public final TeamColor apply(Player player) {
    return player.getColor();
  }

  @Override
  public Function compose(Function before) {
    return Functions.compose(this, before);
  }
}
