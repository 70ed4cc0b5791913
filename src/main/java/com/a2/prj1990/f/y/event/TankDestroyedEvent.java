/*
 * Reports a destroyed tank together with its killer. Unlike the staff event, both are required,
 * and a null for either one fails construction with a NullPointerException naming the argument.
 * Dispatch goes to handleTankDestroyedByTankAction.
 */
package com.a2.prj1990.f.y.event;

import com.a2.prj1990.format.board.entity.Entity;

import java.util.Objects;

public class TankDestroyedEvent extends GameEvent {
    private final Entity tank;
    private final Entity killer;

    public TankDestroyedEvent(Entity tank, Entity killer) {
        this.tank = Objects.requireNonNull(tank, "tank cannot be null");
        this.killer = Objects.requireNonNull(killer, "killer cannot be null");
    }

    public Entity getKiller() {
        return killer;
    }

    public Entity getTank() {
        return tank;
    }

    @Override
    protected void notifyInternal(GameEventListener listener) {
        listener.handleTankDestroyedByTankAction(this);
    }
}
