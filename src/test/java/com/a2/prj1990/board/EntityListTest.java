/*
 * Fills an EntityList with a bullet and a tank and checks lookup by entity id, lookup by the
 * owning player's id, and removal by id.
 */
package com.a2.prj1990.board;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;

import org.junit.Test;

public class EntityListTest {

    @Test
    public void entitiesAreFoundByIdAndByPlayer() {
        // The third constructor arguments, 7 and 8, are the ids the lookups below use.
        Entity bullet = new Entity(EntityType.BULLET, 0, 7, 1f, 1f, 0f);
        Entity tank = new Entity(EntityType.TANK, 0, 8, 4f, 4f, 90f);
        Player player = new Player();
        player.setId(3);
        // Only the tank gets a player, so the lookup for player id 3 has to pass over the bullet,
        // which has none.
        tank.setPlayer(player);
        EntityList entities = new EntityList();
        entities.add(bullet);
        entities.add(tank);

        assertSame(bullet, entities.getById(7).get());
        assertSame(tank, entities.getByPlayerId(3).get());
        assertFalse(entities.getByPlayerId(4).isPresent());

        assertTrue(entities.removeById(7));
        // A second removal of the same id reports false.
        assertFalse(entities.removeById(7));
        assertFalse(entities.getById(7).isPresent());
    }
}
