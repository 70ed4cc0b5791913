package com.a2.prj1990.format;

/**
 * Represents the different types of players.
 *
 */
public enum PlayerType {

    /**
     * The player is a game administrator.
     */
    ADMIN,
    /**
     * The player is a human player.
     */
    PLAYER,
    /**
     * The player is an Artificial Intelligence.
     */
    AI
}
