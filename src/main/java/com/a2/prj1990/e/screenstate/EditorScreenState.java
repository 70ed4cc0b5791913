/*
 * Screen state whose createScreen builds an EditorScreen. The template copy and world list are set
 * up when k runs.
 */
package com.a2.prj1990.e.screenstate;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screens.BaseScreen;
import com.a2.prj1990.e.screens.EditorScreen;

public class EditorScreenState extends AbstractScreenState {

  public EditorScreenState(GameManager game) {
    super(game);
  }

  @Override
  protected BaseScreen createScreen() {
    return new EditorScreen( getGame() );
  }

}
