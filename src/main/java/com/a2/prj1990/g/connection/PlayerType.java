package com.a2.prj1990.g.connection;

/**
 * Represents the different types of {@link PlayerConnection}
 * objects. This will represent the server, local players, and remote
 * players.
 *
 */
public enum PlayerType {
    /**
     * Represents a {@link PlayerConnection} for a local player.
     */
    HOST_PLAYER,
    /**
     * Represents a {@link PlayerConnection} for a remote player.
     */
    REMOTE_PLAYER,
    /**
     * Represents a {@link PlayerConnection} for the server. This is
     * not a player.
     */
    SERVER;

    /**
     * Determines whether this type is a player.
     *
     * @return True if the type is a player.
     */
    public boolean isPlayer() {
        // SERVER is the only non-player type; a new player type must be listed here too.
        return this == HOST_PLAYER || this == REMOTE_PLAYER;
    }

    /**
     * Determines whether this type is a remote player.
     *
     * @return True if the type is a remote player.
     */
    public boolean isRemote() {
        // HOST_PLAYER is a player but not remote.
        return this == REMOTE_PLAYER;
    }
}
