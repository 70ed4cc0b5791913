/*
 * Result-screen settings: the inherited chat flag plus flags for awaiting readiness and for hiding
 * AI players, all fixed at construction.
 */
package com.a2.prj1990.e.screenstate;

public class ResultScreenConfiguration extends ScreenConfiguration {

  private final boolean awaitingReadinessDisabled;

  private final boolean abilityToHideAiPlayersDisabled;

  /**
   * Argument order is chatDisabled, awaitingReadinessDisabled, abilityToHideAiPlayersDisabled; the
   * booleans are easy to swap without a compile error.
   */
  public ResultScreenConfiguration(boolean chatDisabled, boolean awaitingReadinessDisabled,
      boolean abilityToHideAiPlayersDisabled) {
    super(chatDisabled);
    this.awaitingReadinessDisabled = awaitingReadinessDisabled;
    this.abilityToHideAiPlayersDisabled = abilityToHideAiPlayersDisabled;
  }

  public boolean isAbilityToHideAiPlayersDisabled() {
    return abilityToHideAiPlayersDisabled;
  }

  public boolean isAwaitingReadinessDisabled() {
    return awaitingReadinessDisabled;
  }

}
