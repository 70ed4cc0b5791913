package com.a2.prj1990.e.screenstate;

/**
 * Base for per-screen settings; immutable once constructed.
 */
public class ScreenConfiguration {

  private final boolean enabled;

  public ScreenConfiguration(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean getEnabled() {
    return this.enabled;
  }

}
