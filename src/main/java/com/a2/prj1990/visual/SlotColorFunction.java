package com.a2.prj1990.visual;

import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;
import com.badlogic.gdx.graphics.Color;

/**
 * Stateless singleton taking a TeamColor to its Color. It follows PlayerSlotFunction in the
 * Player-to-Color chain used for tank tints.
 */
public final class SlotColorFunction implements Function<TeamColor, Color> {
  public static final SlotColorFunction INSTANCE = new SlotColorFunction();

  private SlotColorFunction() {}

  @Override
  public Function andThen(Function after) {
    return Functions.andThen(this, after);
  }

  @Override
  public final Color apply(TeamColor slot) {
    return slot.getColor();
  }

  @Override
  public Function compose(Function before) {
    return Functions.compose(this, before);
  }
}
