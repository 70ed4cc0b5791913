package com.a2.prj1990.e.screenstate;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screens.BaseScreen;
import com.a2.prj1990.e.screens.LobbyScreen;
import com.badlogic.gdx.graphics.Color;

import java.util.Objects;

/**
 * Screen state that builds a LobbyScreen from its configuration and replaces the base clear color
 * with its own.
 */
public class LobbyScreenState extends AbstractScreenState {

  /**
   * Created once for the class and shared by every instance.
   */
  private static final Color OVERLAY_COLOR = Color.r("7F7F7FFF");

  private final LobbyScreenConfiguration configuration;

  public LobbyScreenState(GameManager game,
      LobbyScreenConfiguration lobbyScreenConfiguration) {
    super(game);

    this.configuration = Objects.requireNonNull(lobbyScreenConfiguration,
        "lobbyScreenConfiguration cannot be null");
  }

  @Override
  protected BaseScreen createScreen() {
    return new LobbyScreen( getGame(), configuration);
  }

  @Override
  Color getClearColor() {
    return OVERLAY_COLOR;
  }

}
