package com.a2.prj1990.e.screenstate;

/**
 * Immutable flags passed to LobbyScreen and on to its LobbyLayout.
 */
public class LobbyScreenConfiguration extends ScreenConfiguration {

  private final boolean showChat;
  private final boolean showScore;

  public LobbyScreenConfiguration(boolean enabled, boolean showChat,
      boolean showScore) {
    super(enabled);
    this.showChat = showChat;
    this.showScore = showScore;
  }

  public boolean getShowScore() {
    return showScore;
  }

  public boolean getShowChat() {
    return showChat;
  }

}
