package com.a2.prj1990.g.connection;

/**
 * The {@link PlayerConnectionHolder} interface allows objects to be
 * associated with a {@link PlayerConnection}.
 *
 */
public interface PlayerConnectionHolder {

    /**
     * Gets the {@link PlayerConnection} associated with this object.
     *
     * @return The {@link PlayerConnection} associated with this object.
     */
    public PlayerConnection getConnection();

    /**
     * Sets the {@link PlayerConnection} associated with this object.
     *
     * @param playerConnection The {@link PlayerConnection} to associate
     * with this object.
     */
    public void setConnection(final PlayerConnection playerConnection);
}
