/*
 * Holds the entity and game engine a controller is tied to and guards access to them. bind stores
 * both, unbind clears both, and isBound is true only while both are non-null. getEngine, getEntity
 * and getWorld throw BaseException before bind or after unbind. getEntityId and isV2Movement
 * delegate to ControllerHelper, and subclasses supply runOnExecutor and update.
 */
package com.a2.prj1990.f.y.controller;

import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.world.World;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public abstract class AbstractController implements Controller {

    private Entity entity;
    private GameEngine engine;


    protected AbstractController() {
        entity = null;
        engine = null;
    }


    /**
     * Shared guard for the getters; it uses the same message as ControllerHelper.entityIdOf, so
     * unbound access fails alike on either path.
     */
    private void checkBound() {
        if (!isBound()) {
            throw new BaseException("The controller is not bound");
        }
    }


    @Override
    public void bind(Entity entity, GameEngine engine)
    {
        this.entity = Objects.requireNonNull(entity, "entity cannot be null");
        this.engine = Objects.requireNonNull(engine, "engine cannot be null");
    }

    @Override
    public GameEngine getEngine() {
        checkBound();
        return engine;
    }

    @Override
    public Entity getEntity() {
        checkBound();
        return entity;
    }

    @Override
    public int getEntityId() {
        // Throws BaseException when unbound, because ControllerHelper checks isBound before
        // reading the entity id.
        return ControllerHelper.entityIdOf(this);
    }


    @Override
    public World getWorld() {
        checkBound();
        return engine.getWorld();
    }

    @Override
    public boolean isBound() {
        return  (engine != null) && (entity != null);
    }

    @Override
    public boolean isV2Movement() {
        return ControllerHelper.isV2Movement(this);
    }


    @Override
    public abstract void runOnExecutor(ExecutorService executor);


    @Override
    public void unbind() {
        this.entity = null;
        this.engine = null;
    }

    @Override
    public abstract void update(float delta, EventList events);
}
