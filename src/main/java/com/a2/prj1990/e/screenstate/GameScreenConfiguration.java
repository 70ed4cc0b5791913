package com.a2.prj1990.e.screenstate;

/**
 * Immutable settings for GameScreen; volume is stored as given, with no range check.
 */
public class GameScreenConfiguration extends ScreenConfiguration {

  private final boolean debugEnabled;

  private final float volume;

  public GameScreenConfiguration(boolean enabled, boolean debugEnabled,
                                 float volume) {
    super(enabled);
    this.debugEnabled = debugEnabled;
    this.volume = volume;
  }

  public float getVolume() {
    return this.volume;
  }

  public boolean getDebugEnabled() {
    return debugEnabled;
  }

}
