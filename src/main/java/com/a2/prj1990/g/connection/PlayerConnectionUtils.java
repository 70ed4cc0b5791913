package com.a2.prj1990.g.connection;

import com.a2.prj1990.format.VersionInfo;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.version.Version;

import java.util.Objects;

/**
 * Common methods, logic, etc. regarding {@link PlayerConnection}
 * objects.
 *
 */
public final class PlayerConnectionUtils {

    /**
     * Determines if this {@link PlayerConnection} is a {@link
     * PlayerType#SERVER} or is authenticated as an admin.
     *
     * @return True when this {@link PlayerConnection} is a {@link
     * PlayerType#SERVER} or its {@link Authentication#isAdmin()} is
     * true.
     */
    public static boolean isServerOrAdmin(final PlayerConnection connection) {
        // A SERVER connection qualifies without any authentication.
        final PlayerType type = connection.getType();
        // isAuthenticated is checked first, so the null returned by getAuthentication is never
        // dereferenced.
        if (type == PlayerType.SERVER) {
            return true;
        } else if (connection.isAuthenticated() &&
                connection.getAuthentication().isAdmin()) {
            return true;
        }

        return false;
    }

    /**
     * Determines if the given {@link Version} is supported by this
     * {@link PlayerConnection}.  This {@link Version} will be compared
     * directly with the version of the application that is being used
     * by the remote player.
     *
     * @param version The {@link Version} object with which to check
     * support.
     *
     * @return True if this {@link Version} is supported by the
     * remote player of this {@link PlayerConnection}; otherwise,
     * false.
     */
    public static boolean isVersionSupported(final PlayerConnection connection,
                                             final Version version) {
        // A null version fails here even when player info is absent.
        Objects.requireNonNull(version, "version cannot be null");

        final VersionInfo info =
                connection.getPlayer().orElse(null);
        // Unknown player info always means unsupported. Otherwise the result is version.lte
        // against the player's application version.
        return (info != null) &&
                version.lte(info.getApplicationVersion());
    }

    /**
     * Sends the given {@link Event} to the remote player, immediately.
     *
     * @param connection {@link PlayerConnection} to use for
     * writing the {@link Event}.
     * @param event The {@link Event} to send.
     */
    public static void sendAndFlush(final PlayerConnection connection,
                                    final Event event) {
        // The flush flag is true, so the event is written out right away rather than buffered.
        connection.sendEvent(event, true);
    }

    /**
     * Sends all of the {@link Event}s in the {@link EventList},
     * immediately.
     *
     * @param connection {@link PlayerConnection} to use for
     * writing the {@link Event}.
     * @param events An {@link EventList} containing {@link Event}s to
     * send to the remote player and then flush the stream.  It should
     * be noted that the given {@link EventList} will be unaffected
     * by the call to this method.
     */
    public static void sendAllAndFlush(final PlayerConnection connection,
                                       final EventList events) {
        // The list is passed through as is; clearing it stays the caller's job.
        connection.sendEvents(events, true);
    }
}
