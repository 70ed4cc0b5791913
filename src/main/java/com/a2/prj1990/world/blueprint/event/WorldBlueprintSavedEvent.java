package com.a2.prj1990.world.blueprint.event;

import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.events.core.BaseEvent;

import java.util.Objects;

/**
 * Represents an event emitted when a new WorldBlueprint has been created.
 * @see com.a2.prj1990.game.level.editor.build.model.Level
 */
public class WorldBlueprintSavedEvent extends BaseEvent {
    /**
     * The same Level object that was passed to save, published only when that save added a new ID.
     */
    private final Level world;

    public WorldBlueprintSavedEvent(Level world) {
        Objects.requireNonNull(world, "world cannot be null");
        this.world = world;
    }

    public Level getWorld() {
        return world;
    }
}
