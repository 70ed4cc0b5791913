package com.a2.prj1990.f.t.game;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.net.event.WorldState;
import com.a2.prj1990.world.World;

/**
 * Carries a copy of the world, taken when setWorld is called.
 */
public class WorldEvent extends Event {
    @Override
    public EventType getEventType() {
        return EventType.WORLD;
    }

    private WorldState worldDef;

    public WorldState getWorldDef() {
        return worldDef;
    }

    public void setWorld(World world) {
        this.worldDef = WorldState.create(world);
    }
}
