/*
 * Common base for tank AIs: it holds the tank controller and an id, both required to be non-null
 * at construction, and exposes the controller's engine and entity to subclasses. Its final update
 * does nothing unless the entity is alive, not destroyed, not spawning and not frozen; otherwise
 * it passes the delta and the event list on to the subclass's updateAi.
 */
package com.a2.prj1990.controller.tank.ai;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.ai.controller.MovableTank;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.f.y.e0.sensor.ValuesProvider;
import com.a2.prj1990.format.board.entity.Entity;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * This class provides some common stuff for all the AI that can control a tank
 */
public abstract class AbstractTankAi implements AiController {

    private final MovableTank tankController;

    private final String aiId;

    protected AbstractTankAi(MovableTank tankController, String aiId) {
        this.tankController = Objects.requireNonNull(tankController, "tankController cannot be null");
        this.aiId = Objects.requireNonNull(aiId, "aiId cannot be null");
    }

    /**
     * Turns sensor values into a direction and fire decision; SensorBasedAi.updateAi calls it once
     * per active update.
     */
    protected abstract AiOutput calculate(final ValuesProvider valuesProvider);

    protected String getAiId() {
        return this.aiId;
    }

    protected GameEngine getEngine() {
        return tankController.getEngine();
    }

    protected Entity getEntity() {
        return tankController.getEntity();
    }

    protected MovableTank getTankController() {
        return tankController;
    }

    /**
     * Returns true if the TANK is alive and active, i.e. not destroyed, not spawning and not frozen
     */
    protected boolean isInActiveState() {
        return getEntity().isAlive()
                && !getEntity().isDestroyed()
                && !getEntity().isSpawning()
                && !getEntity().isFrozen();
    }

    @Override
    public abstract void runOnExecutor(ExecutorService executor);

    @Override
    public final void update(float delta, EventList events) {
        if (!isInActiveState()) {
            return;
        }

        this.updateAi(delta, events);
    }

    protected abstract void updateAi(float delta, EventList buffer);
}
