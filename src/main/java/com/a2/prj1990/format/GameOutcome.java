package com.a2.prj1990.format;

/**
 * The outcome of a game.
 *
 */
public enum GameOutcome {
    /**
     * You were the winner of the game.
     */
    VICTORY,
    /**
     * Another team won the game.
     */
    DEFEAT,
    /**
     * No team won.
     */
    DRAWN;
}
