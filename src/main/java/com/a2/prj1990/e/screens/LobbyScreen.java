/*
 * Lobby screen that builds a LobbyLayout from its configuration in createContent. It forwards each
 * event to the base dispatch and then to that layout, and it disposes the layout after the base
 * screen.
 */
package com.a2.prj1990.e.screens;

import com.a2.prj1990.client.widget.lobby.LobbyLayout;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.screenstate.LobbyScreenConfiguration;

import java.util.Objects;

public class LobbyScreen extends BaseScreen {

  private final LobbyScreenConfiguration configuration;

  private LobbyLayout lobbyView;

  public LobbyScreen(GameManager game,
      LobbyScreenConfiguration lobbyScreenConfiguration) {
    super(game);

    this.configuration = Objects.requireNonNull(lobbyScreenConfiguration ,
    "lobbyScreenConfiguration cannot be null");
  }

  @Override
  public void createContent() {
    super.createContent();

    lobbyView = new LobbyLayout(configuration);
    lobbyView.w2(true);
    this.d(lobbyView);
  }

  @Override
  public void dispose() {
    super.dispose();

    lobbyView.dispose();
  }

  @Override
  public void handle(EventContext context) {
    super.handle(context);

    // lobbyView is assigned only in createContent, so events must not arrive before that.
    lobbyView.handle(context);
  }

}
