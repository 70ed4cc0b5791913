/*
 * Screen state that keeps one ErrorMessage and gives it to each ErrorScreen built by createScreen.
 */
package com.a2.prj1990.e.screenstate;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.ErrorMessage;
import com.a2.prj1990.e.screens.BaseScreen;
import com.a2.prj1990.e.screens.ErrorScreen;

import java.util.Objects;

public class ErrorScreenState extends AbstractScreenState {

  private final ErrorMessage errorMessage;

  public ErrorScreenState(GameManager game, ErrorMessage errorMessage) {
    super(game);

    // Rejecting null here makes the state fail at construction rather than later, when k builds
    // the screen.
    this.errorMessage = Objects.requireNonNull(errorMessage, "errorMessage cannot " +
                                                     "be null");
  }

  @Override
  protected BaseScreen createScreen() {
    return new ErrorScreen( getGame(), errorMessage );
  }

}
