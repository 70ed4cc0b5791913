/*
 * Keeps disconnected PlayerSession objects in two HashMaps, one keyed by reconnect token and one
 * by session ID, and updates both on add, remove and clear. A token lookup goes through remove,
 * which also drops the ID entry, while getById only reads. Neither map is synchronized.
 */
package com.a2.prj1990.g.session;

import com.google.common.collect.ImmutableList;

import com.a2.prj1990.format.util.OptionalValue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Registry for disconnected player session information with primary and secondary indexing.
 *
 */
public class DisconnectedPlayerRegistry implements DisconnectedPlayerStore {
    private static final Logger LOG = LogManager.getFormatterLogger(DisconnectedPlayerRegistry.class);

    /**
     * Map from reconnection token to disconnected player session.
     */
    private final Map<String, PlayerSession> reconnectTokenMap;

    /**
     * Map from player ID to disconnected player session for member access.
     */
    private final Map<Integer, PlayerSession> idMap;

    public DisconnectedPlayerRegistry() {
        reconnectTokenMap = new HashMap<String, PlayerSession>();
        idMap = new HashMap<Integer, PlayerSession>();
    }

    @Override
    public void add(final String reconnectToken, final PlayerSession disconnectedPlayer) {
        Objects.requireNonNull(reconnectToken, "reconnectToken cannot be null");
        Objects.requireNonNull(disconnectedPlayer, "disconnectedPlayer cannot be null");

        this.reconnectTokenMap.put(reconnectToken, disconnectedPlayer);
        // Adding a second token for the same ID overwrites the ID entry but leaves the older token
        // in reconnectTokenMap, so getAll then returns both sessions.
        this.idMap.put(disconnectedPlayer.getId(), disconnectedPlayer);
    }

    @Override
    public List<PlayerSession> getAll() {
        // Returns an immutable copy of the token map's values, so later changes to the registry
        // don't show in it.
        return ImmutableList.copyOf(this.reconnectTokenMap.values());
    }

    @Override
    public OptionalValue<PlayerSession> remove(final String reconnectToken) {
        Objects.requireNonNull(reconnectToken, "reconnectToken cannot be null");

        final PlayerSession result = this.reconnectTokenMap.remove(reconnectToken);
        if (result != null) {
            // Example: tokens A and B are added for ID 7, and removing A drops ID 7. Removing B
            // then finds no ID entry, logs a warning and still returns B's session.
            if (this.idMap.remove(result.getId()) == null) {
                LOG.warn("Unable to find the DisconnectedPlayer with '%d' ID in the 'idToDisconnectedPlayer' map",
                        result.getId());
            }
        }

        return OptionalValue.ofNullable(result);
    }

    @Override
    public OptionalValue<PlayerSession> getById(final int id) {
        return OptionalValue.ofNullable(this.idMap.get(id));
    }

    @Override
    public void clear() {
        this.reconnectTokenMap.clear();
        this.idMap.clear();
    }
}
