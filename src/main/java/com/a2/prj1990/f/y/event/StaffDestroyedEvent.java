/*
 * Reports a destroyed staff entity, which must not be null, and an assailant that may be null.
 * getAssailant wraps the assailant with OptionalValue.ofNullable instead of returning the raw
 * reference, and dispatch goes to handleStaffDestroyed.
 */
package com.a2.prj1990.f.y.event;

import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.util.OptionalValue;

import java.util.Objects;

public class StaffDestroyedEvent extends GameEvent {
    private final Entity staff;
    private final Entity assailant;

    public StaffDestroyedEvent(Entity staff, Entity assailant) {
        this.staff = Objects.requireNonNull(staff, "staff cannot be null");
        this.assailant = assailant;
    }

    public OptionalValue<Entity> getAssailant() {
        return OptionalValue.ofNullable(assailant);
    }

    public Entity getStaff() {
        return staff;
    }

    @Override
    protected void notifyInternal(GameEventListener listener) {
        listener.handleStaffDestroyed(this);
    }
}
