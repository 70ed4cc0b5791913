/*
 * Lobby settings: the inherited chat flag plus flags for awaiting readiness and for changing team,
 * all fixed at construction.
 */
package com.a2.prj1990.e.screenstate;

public class LobbyScreenConfiguration extends ScreenConfiguration {

  private final boolean awaitingReadinessDisabled;
  private final boolean abilityToChangeTeamDisabled;

  /**
   * Arguments in order: chatDisabled, then awaitingReadinessDisabled, then
   * abilityToChangeTeamDisabled; swapping the two booleans compiles silently.
   */
  public LobbyScreenConfiguration(boolean chatDisabled, boolean awaitingReadinessDisabled,
      boolean abilityToChangeTeamDisabled) {
    super(chatDisabled);
    this.awaitingReadinessDisabled = awaitingReadinessDisabled;
    this.abilityToChangeTeamDisabled = abilityToChangeTeamDisabled;
  }

  public boolean isAbilityToChangeTeamDisabled() {
    return abilityToChangeTeamDisabled;
  }

  public boolean isAwaitingReadinessDisabled() {
    return awaitingReadinessDisabled;
  }

}
