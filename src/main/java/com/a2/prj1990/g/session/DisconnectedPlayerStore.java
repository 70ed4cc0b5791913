package com.a2.prj1990.g.session;

import com.a2.prj1990.format.util.OptionalValue;

import java.util.List;

/**
 * Provides access to disconnected player session information.
 *
 */
public interface DisconnectedPlayerStore {
    /**
     * Sessions are keyed by token for removal and by authentication ID for lookup.
     */
    public void add(final String reconnectToken, final PlayerSession disconnectedPlayer);

    public List<PlayerSession> getAll();

    public OptionalValue<PlayerSession> remove(final String reconnectToken);
    /**
     * Lookup only; the session stays stored until removed by its token or cleared.
     */
    public OptionalValue<PlayerSession> getById(final int authenticationId);

    /**
     * Clears all stored disconnected player information.
     */
    public void clear();
}
