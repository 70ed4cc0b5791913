/*
 * Resolves a player id to its Entity through EntityList.getByPlayerId. The list is fixed at
 * construction and exposed as a public final field.
 */
package com.a2.prj1990.client.widget.game;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.board.EntityList;
import com.a2.prj1990.format.board.entity.Entity;

public final class PlayerLookup implements Function<Integer, Entity> {

    public final EntityList players;

    public PlayerLookup(EntityList players) {
        this.players = players;
    }

    @Override
    public Entity apply(Integer id) {
        // An unknown id gives null.
        return players.getByPlayerId(id).orElse(null);
    }
}
