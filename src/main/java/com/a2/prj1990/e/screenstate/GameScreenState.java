/*
 * Screen state that keeps a GameScreenConfiguration and passes it to each GameScreen built by
 * createScreen.
 */
package com.a2.prj1990.e.screenstate;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screens.BaseScreen;
import com.a2.prj1990.e.screens.GameScreen;

import java.util.Objects;

public class GameScreenState extends AbstractScreenState {

  private final GameScreenConfiguration configuration;

  public GameScreenState(GameManager game,
      GameScreenConfiguration gameScreenConfiguration) {
    super(game);

    // The returned value is discarded, but the call still throws on null, so configuration is
    // never null.
    Objects.requireNonNull(gameScreenConfiguration ,
    "gameScreenConfiguration cannot be null");
    this.configuration = gameScreenConfiguration;
  }

  @Override
  protected BaseScreen createScreen() {
    return new GameScreen( getGame(), configuration);
  }

}
