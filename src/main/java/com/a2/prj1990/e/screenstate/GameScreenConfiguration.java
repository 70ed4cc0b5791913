package com.a2.prj1990.e.screenstate;

/**
 * Immutable settings for GameScreen; the time limit is stored as given, with no range check.
 */
public class GameScreenConfiguration extends ScreenConfiguration {

  private final boolean timeLimitEnabled;

  private final float timeLimit;

  public GameScreenConfiguration(boolean chatDisabled, boolean timeLimitEnabled,
                                 float timeLimit) {
    super(chatDisabled);
    this.timeLimitEnabled = timeLimitEnabled;
    this.timeLimit = timeLimit;
  }

  public float getTimeLimit() {
    return this.timeLimit;
  }

  public boolean isTimeLimitEnabled() {
    return timeLimitEnabled;
  }

}
