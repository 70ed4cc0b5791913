package com.a2.prj1990.board;

import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.util.OptionalValue;

import java.util.ArrayList;

/**
 * The entities of a world.
 */
public class EntityList extends ArrayList<Entity> {

    public OptionalValue<Entity> getById(final int id) {
        for (final Entity entity : this) {
            if (entity.getEntityId() == id) {
                return OptionalValue.of(entity);
            }
        }
        return OptionalValue.empty();
    }

    /**
     * @return The entity that the player controls.
     */
    public OptionalValue<Entity> getByPlayerId(final int playerId) {
        for (final Entity entity : this) {
            if (entity.getPlayer().isPresent() && entity.getPlayer().get().getId() == playerId) {
                return OptionalValue.of(entity);
            }
        }
        return OptionalValue.empty();
    }

    /**
     * @return Whether an entity with that id was held.
     */
    public boolean removeById(final int id) {
        return removeIf(entity -> entity.getEntityId() == id);
    }
}
