/*
 * Keeps connected players in a HashMap keyed by id and delegates the disconnected-session methods
 * to a DisconnectedPlayerRegistry. getAllPlayers merges both groups into one list. The world id is
 * stored separately and checked only for null.
 */
package com.a2.prj1990.server;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.g.session.DisconnectedPlayerRegistry;
import com.a2.prj1990.g.session.PlayerSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PlayerRegistryImpl implements PlayerRegistry {
    private final DisconnectedPlayerRegistry playerStore = new DisconnectedPlayerRegistry();
    /**
     * One entry per id, so adding a player whose id is already present replaces the earlier
     * player.
     */
    private final Map<Integer, Player> playersById = new HashMap<>();
    private String worldId;

    @Override
    public void add(final String key, final PlayerSession session) {
        playerStore.add(key, session);
    }

    @Override
    public List<PlayerSession> getAll() {
        return playerStore.getAll();
    }

    @Override
    public OptionalValue<PlayerSession> remove(final String key) {
        return playerStore.remove(key);
    }

    @Override
    public Collection<Player> getPlayers() {
        // A read-only view, not a copy. It reflects later adds and removals and follows HashMap
        // order, which is unspecified.
        return Collections.unmodifiableCollection(playersById.values());
    }

    @Override
    public OptionalValue<Player> removePlayer(final int playerId) {
        // Empty when no player had that id.
        return OptionalValue.ofNullable(playersById.remove(playerId));
    }

    @Override
    public void addPlayer(final Player player) {
        Objects.requireNonNull(player, "player cannot be null");
        playersById.put(player.getId(), player);
    }

    @Override
    public OptionalValue<PlayerSession> getById(final int playerId) {
        return playerStore.getById(playerId);
    }

    @Override
    public List<Player> getAllPlayers() {
        final List<PlayerSession> disconnected = playerStore.getAll();
        // Sized for both groups up front. Connected players come first, followed by the player of
        // each disconnected session in the store's order. The result is a new list the caller may
        // change.
        final List<Player> result = new ArrayList<>(playersById.size() + disconnected.size());
        result.addAll(playersById.values());

        for (final PlayerSession playerSession : disconnected) {
            result.add(playerSession.getPlayer());
        }

        return result;
    }

    @Override
    public void clear() {
        // Empties only the disconnected-session store; connected players and the world id stay as
        // they are.
        playerStore.clear();
    }

    @Override
    public void setWorldId(final String worldId) {
        Objects.requireNonNull(worldId, "worldId cannot be null");
        this.worldId = worldId;
    }

    @Override
    public OptionalValue<Player> getPlayer(final int playerId) {
        return OptionalValue.ofNullable(playersById.get(playerId));
    }

    @Override
    public String getWorldId() {
        // null until setWorldId has been called.
        return worldId;
    }
}
