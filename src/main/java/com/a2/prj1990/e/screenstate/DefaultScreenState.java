/*
 * Screen state whose createScreen builds a DefaultScreen for the game. It keeps the base clear
 * color.
 */
package com.a2.prj1990.e.screenstate;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screens.BaseScreen;
import com.a2.prj1990.e.screens.DefaultScreen;

public class DefaultScreenState extends AbstractScreenState {

  public DefaultScreenState(final GameManager game) {
    super(game);
  }

  @Override
  protected BaseScreen createScreen() {
    return new DefaultScreen( getGame() );
  }

}
