/*
 * Keeps connected players by id, plus the id of the current world, on top of the
 * disconnected-player store it extends. Player lookups and removals return OptionalValue instead
 * of null.
 */
package com.a2.prj1990.server;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.g.session.DisconnectedPlayerStore;

import java.util.Collection;
import java.util.List;

public interface PlayerRegistry extends DisconnectedPlayerStore {
    Collection<Player> getPlayers();

    OptionalValue<Player> removePlayer(int playerId);

    void addPlayer(Player player);

    List<Player> getAllPlayers();

    void setWorldId(String id);

    OptionalValue<Player> getPlayer(int id);

    String getWorldId();
}
