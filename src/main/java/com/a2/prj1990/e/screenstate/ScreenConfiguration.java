/*
 * Base for the screen configurations, holding the chat-disabled flag fixed at construction.
 */
package com.a2.prj1990.e.screenstate;

public class ScreenConfiguration {

  private final boolean chatDisabled;

  public ScreenConfiguration(boolean chatDisabled) {
    this.chatDisabled = chatDisabled;
  }

  public boolean isChatDisabled() {
    return this.chatDisabled;
  }

}
