/*
 * Holds the AI tank controller given at construction, refusing null, and lets subclasses reach it.
 * The entity is fetched from the controller on each call rather than stored. Subclasses supply
 * update and runOnExecutor.
 */
package com.a2.prj1990.ai.controller;

import com.a2.prj1990.format.board.entity.Entity;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * A behavior that steers the entity of one AI tank controller.
 */
public abstract class EntityBehavior implements Behavior {

    private final AiTank controller;

    protected EntityBehavior(AiTank controller) {
        this.controller = Objects.requireNonNull(controller, "controller cannot be null");
    }

    protected AiTank getController() {
        return controller;
    }

    protected Entity getEntity() {
        return controller.getEntity();
    }

    @Override
    public Map<String, String> getVisualizationProperties() {
        return Collections.emptyMap();
    }
}
