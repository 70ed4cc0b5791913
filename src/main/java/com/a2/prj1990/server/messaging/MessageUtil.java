package com.a2.prj1990.server.messaging;

import com.a2.prj1990.board.ChatMessage;
import com.a2.prj1990.board.PlayerProperties;
import com.a2.prj1990.f.t.game.MessageEvent;
import com.a2.prj1990.f.resource.PropertiesResourceBundleControl;
import com.a2.prj1990.f.resource.ResourceReader;
import com.a2.prj1990.g.connection.PlayerConnection;

import com.badlogic.gdx.math.i;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;

public final class MessageUtil {
    private static final Logger LOG = LogManager.getLogger(MessageUtil.class);

    /**
     * Shared zero-length array so broadcastKey allocates nothing for its arguments.
     */
    private static final Object[] EMPTY_ARGS = new Object[0];

    private MessageUtil() {
        // Throwing also blocks instantiation through reflection.
        throw new IllegalStateException("Utility class");
    }

    /**
     * Gets a random username from a localized bundle.
     *
     * @param resourceReader Object to read the bundle.
     * @param locale Locale of the bundle.
     * @return Returns a random username from the bundle.
     */
    public static String getDefaultUsername(ResourceReader resourceReader, Locale locale) {
        Objects.requireNonNull(resourceReader, "reader cannot be null");
        Objects.requireNonNull(locale, "locale cannot be null");
        final String baseName = "i18n/usernames";
        final ResourceBundle usernames = ResourceBundle.getBundle(baseName, locale, new PropertiesResourceBundleControl(resourceReader));
        // ResourceBundle.getKeys also returns keys inherited from parent bundles, so
        // fallback-locale names can be picked.
        final List<String> keys = Collections.list(usernames.getKeys());

        if (keys.isEmpty()) {
            // An empty bundle falls back to a fixed name instead of failing.
            return "Player";
        } else {
            final String key = keys.get(i.n(keys.size() - 1));
            return usernames.getString(key);
        }
    }

    /**
     * Sends a message with an optional extended message to only one player.
     *
     * @param resourceReader An object to read the bundle.
     * @param participant Player that will receive the message.
     * @param extendedMessage An optional extended message.
     * @param key Key of the localized string.
     * @param args Optional format arguments of the localized string.
     */
    public static void sendMessage(ResourceReader resourceReader, PlayerConnection participant, PlayerProperties extendedMessage, String key, Object... args) {
        Objects.requireNonNull(resourceReader, "reader cannot be null");
        Objects.requireNonNull(participant, "participant cannot be null");
        Objects.requireNonNull(key, "key cannot be null");

        // Each recipient's own locale is used, so one broadcast can go out in several languages.
        final Locale locale = LocaleUtils.toLocale(participant.getAuthentication().getLocale());
        // The check avoids building the debug string when debug logging is off.
        if (LOG.isDebugEnabled()) {
            LOG.debug(String.format("Getting a string for the following locale and key: %s - %s", locale, key));
        }

        // Gets the bundle with its rules to read the localized strings
        final String baseName = "i18n/server-strings";
        // A key missing from the bundle throws MissingResourceException and nothing is sent.
        final ResourceBundle bundle = ResourceBundle.getBundle(baseName, locale, new PropertiesResourceBundleControl(resourceReader));
        // Creates the message to send with the received arguments
        final String message = String.format(locale, bundle.getString(key), args);

        final ChatMessage messageWithExtension = new ChatMessage();
        // Id -1 marks the message as coming from the server rather than from a player.
        messageWithExtension.setId(-1);
        // The sender name is itself localized, so the bundle must define this key in every locale.
        messageWithExtension.setUsername(bundle.getString("com.a2.prj1990.server.common.serverUsername"));
        messageWithExtension.setText(message);

        // Null and empty extended messages are both treated as absent.
        if (extendedMessage != null && !extendedMessage.isEmpty()) {
            messageWithExtension.setExtendedMessage(extendedMessage);
        }

        // Copies the information to the chat message and sends it
        final MessageEvent messageEvent = new MessageEvent();
        messageEvent.setMessage(messageWithExtension);
        participant.send(messageEvent);
    }

    /**
     * Broadcasts a message with the given key to each authenticated player of the list.
     *
     * @param resourceReader An object to read the bundle.
     * @param participants List of players to send the message to.
     * @param extendedMessage An optional extended message.
     * @param key Key of the localized string.
     * @param args Optional format arguments of the localized string.
     */
    public static void broadcastWithFilter(ResourceReader resourceReader, List<PlayerConnection> participants,
                                           PlayerProperties extendedMessage, String key, Object... args) {
        Objects.requireNonNull(resourceReader, "reader cannot be null");
        Objects.requireNonNull(participants, "participants cannot be null");
        Objects.requireNonNull(key, "key cannot be null");

        for (PlayerConnection participant : participants) {
            // Unauthenticated participants are skipped silently; the bundle is resolved once per
            // recipient.
            if (participant.isAuthenticated()) {
                sendMessage(resourceReader, participant, extendedMessage, key, args);
            }
        }
    }

    /**
     * Broadcasts a notification without format arguments.
     *
     * @param resourceReader An object to read the bundle.
     * @param participants List of players who receive the message.
     * @param key Key of the localized string.
     */
    public static void broadcastKey(ResourceReader resourceReader, List<PlayerConnection> participants, String key) {
        broadcast(resourceReader, participants, key, EMPTY_ARGS);
    }

    /**
     * Broadcasts a notification with the given key and optional format arguments.
     *
     * @param resourceProvider Object to read the bundle.
     * @param participants List of players who receive the message.
     * @param key Key of the localized string.
     * @param args Optional format arguments of the localized string.
     */
    public static void broadcast(ResourceReader resourceProvider,
                                 List<PlayerConnection> participants, String key, Object... args) {
        // A null extended message means none is attached.
        broadcastWithFilter(resourceProvider, participants, null, key, args);
    }

}
