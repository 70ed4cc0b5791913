package com.a2.prj1990.server.messaging;

import com.a2.prj1990.board.PlayerProperties;
import com.a2.prj1990.g.connection.PlayerConnection;

import java.util.List;

/**
 * Messages are sent by key and formatted in each recipient's own locale rather than once for
 * everyone. The broadcast methods reach only authenticated players, while sendTo targets one
 * connection with no authentication check. Keys and arguments follow the same rules in every
 * method.
 */
public interface Messenger {
    /**
     * Broadcasts a localized message with an optional extended message to all the authenticated
     * players in a list.
     *
     * @param participants Players who can receive the message.
     * @param filter An optional extended message (nullable).
     * @param key Key of the message to send (localized).
     * @param args Optional arguments to format the localized string with.
     */
    void broadcastFiltered(List<PlayerConnection> participants, PlayerProperties filter, String key, Object... args);

    /**
     * Broadcasts a localized message to all the players in the game.
     *
     * @param key Key of the message to send (localized).
     * @param args Optional arguments to format the localized string with.
     */
    void broadcastToAll(String key, Object... args);

    /**
     * Sends a localized message to only one player.
     *
     * @param connection Player who receives this message.
     * @param key Key of the message to send (localized).
     * @param args Optional arguments to format the localized string with.
     */
    void sendTo(PlayerConnection connection, String key, Object... args);

    /**
     * Creates a formattable localized string.
     *
     * @param key       Key of the localized string.
     * @param arguments Optional arguments to format the localized string with.
     * @return Formattable message.
     */
    LocalizedMessage localized(String key, Object... arguments);

    /**
     * Broadcasts a message to a list of players.
     *
     * @param participants Players who receive the message.
     * @param key Key of the message to send (localized).
     * @param args Optional arguments to format the localized string with.
     */
    void broadcastList(List<PlayerConnection> participants, String key, Object... args);
}
