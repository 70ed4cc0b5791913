/*
 * Base for behaviors that need the game engine; the constructor rejects a null engine, so
 * getEngine never returns null, and getWorld asks the engine for its world on each call.
 */
package com.a2.prj1990.f.y.controller.behavior;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.world.World;

import java.util.Objects;

public abstract class AbstractEngineController implements EngineController {

    private final GameEngine engine;

    protected AbstractEngineController(GameEngine engine) {
        this.engine = Objects.requireNonNull(engine, "engine cannot be null");
    }

    protected GameEngine getEngine() {
        return this.engine;
    }

    protected World getWorld() {
        return this.engine.getWorld();
    }

    @Override
    public abstract void update(float delta, EventList events);

}
