/*
 * Screen state that opens a WorldScreen for one blueprint id. Passing "auto-save" reopens the
 * stored working copy instead.
 */
package com.a2.prj1990.e.screenstate;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screens.BaseScreen;
import com.a2.prj1990.e.screens.WorldScreen;

import org.apache.commons.lang3.Validate;

public class WorldScreenState extends AbstractScreenState {

  private final String worldBlueprintId;

  public WorldScreenState(GameManager game, String worldBlueprintId) {
    super(game);

    // Validate.notEmpty throws on null or "", so a bad id fails here and not later in k.
    Validate.notEmpty(worldBlueprintId, "worldBlueprintId cannot be empty");
    this.worldBlueprintId = worldBlueprintId;
  }

  @Override
  protected BaseScreen createScreen() {
    return new WorldScreen(getGame(), worldBlueprintId);
  }

}
