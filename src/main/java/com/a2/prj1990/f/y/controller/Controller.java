package com.a2.prj1990.f.y.controller;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.world.World;

import java.util.concurrent.ExecutorService;

/**
 * One controller drives one entity inside one engine at a time. ControllerHelper reads the entity
 * id through isBound and getEntity alone, so an implementation must return the bound entity from
 * getEntity whenever isBound is true. Events produced by update go into the passed list rather
 * than being dispatched directly.
 */
public interface Controller {

    /**
     * Bind the controller to an entity and an engine.
     * @param entity the entity to bind
     * @param engine the engine to bind
     * @throws NullPointerException if entity or engine is null
     */
    void bind(Entity entity, GameEngine engine);

    /**
     * Run the controller on the given executor
     * @param executor the executor to run
     */
    void runOnExecutor(ExecutorService executor);

    /**
     * Unbind the controller from its entity and engine
     */
    void unbind();

    /**
     * Get the world of the engine to which the controller is bound
     * @return the world of the engine to which the controller is bound
     */
    World getWorld();

    /**
     * Get the game engine to which the controller is bound
     * @return the game engine to which the controller is bound
     */
    GameEngine getEngine();


    /**
     * Get the entity to which the controller is bound
     *
     * @return the entity to which the controller is bound
     */
    Entity getEntity();

    /**
     * Get the id of the entity to which the controller is bound
     * @return the id of the entity to which the controller is bound
     */
    int getEntityId();



    /**
     * Returns {@code true} if the controller is bound, {@code false} otherwise
     *
     * @return {@code true} if the controller is bound, {@code false} otherwise
     */
    boolean isBound();


    /**
     * Returns {@code true} if the movement is done by v2,
     * {@code false} otherwise
     *
     * @return {@code true} if the movement is done by v2,
     *         {@code false} otherwise
     */
    boolean isV2Movement();

    /**
     * Update the controller behavior
     *
     * @param delta the time delta
     * @param events the event list to add events
     */
    void update(float delta, EventList events);

}
