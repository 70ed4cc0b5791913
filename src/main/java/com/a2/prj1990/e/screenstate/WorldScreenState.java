package com.a2.prj1990.e.screenstate;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screens.BaseScreen;
import com.a2.prj1990.e.screens.WorldScreen;

public class WorldScreenState extends AbstractScreenState {

  private final String worldBlueprintId;

  public WorldScreenState(GameManager game, String worldBlueprintId) {
    super(game);

    // Checked here too, so a bad id fails when the state is built, not at setUpScreen.
    f.a.a.d.h.g(worldBlueprintId, "worldBlueprintId cannot be empty");
    this.worldBlueprintId = worldBlueprintId;
  }

  @Override
  protected BaseScreen createScreen() {
    return new WorldScreen(getGame(), worldBlueprintId);
  }

}
