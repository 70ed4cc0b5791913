/*
 * Screen state that keeps a ResultScreenConfiguration and passes it to each ResultScreen built by
 * createScreen.
 */
package com.a2.prj1990.e.screenstate;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screens.BaseScreen;
import com.a2.prj1990.e.screens.ResultScreen;

import java.util.Objects;

public class ResultScreenState extends AbstractScreenState {

  private final ResultScreenConfiguration configuration;

  public ResultScreenState(GameManager game,
      ResultScreenConfiguration resultScreenConfiguration) {
    super(game);

    // The result is unused, but a null argument still throws here, so configuration stays
    // non-null.
    Objects.requireNonNull(resultScreenConfiguration ,
    "resultScreenConfiguration cannot be null");
    this.configuration = resultScreenConfiguration;
  }

  @Override
  protected BaseScreen createScreen() {
    return new ResultScreen( getGame(), configuration);
  }

}
