package com.a2.prj1990.e.screenstate;

/**
 * Immutable flags passed to ResultScreen and on to its ResultPane.
 */
public class ResultScreenConfiguration extends ScreenConfiguration {

  private final boolean showTimer;

  private final boolean showRanking;

  public ResultScreenConfiguration(boolean enabled, boolean showTimer,
      boolean showRanking) {
    super(enabled);
    this.showTimer = showTimer;
    this.showRanking = showRanking;
  }

  public boolean getShowRanking() {
    return showRanking;
  }

  public boolean getShowTimer() {
    return showTimer;
  }

}
