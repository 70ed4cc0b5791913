package com.a2.prj1990.world.blueprint.event;

import com.a2.prj1990.events.core.BaseEvent;

import java.util.Objects;

/**
 * Represents an event emitted when a WorldBlueprint has been deleted.
 */
public class WorldBlueprintDeletedEvent extends BaseEvent {
    /**
     * Only the ID is carried, because the blueprint file is already deleted when this is
     * published.
     */
    private final String blueprintId;

    public WorldBlueprintDeletedEvent(String blueprintId) {
        Objects.requireNonNull(blueprintId, "id cannot be null");
        this.blueprintId = blueprintId;
    }

    public String getBlueprintId() {
        return blueprintId;
    }
}
