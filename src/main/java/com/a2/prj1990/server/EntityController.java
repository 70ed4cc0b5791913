/*
 * Controls one game entity for a player by delegating to a MovableTank: bind() attaches the entity
 * and engine, and most query methods read back through that binding. Incoming events reach
 * allows(), which passes them to an EventRouter. The constructor's registrations send move-begin,
 * move-end and entity-action events to the private handlers, which start moves, end moves or fire
 * only while an entity is bound. update() advances the tank each tick while bound. runOnExecutor
 * does nothing, so all work happens in the caller's update and event calls.
 */
package com.a2.prj1990.server;

import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.game.EntityActionEvent;
import com.a2.prj1990.f.t.game.MoveBeginEvent;
import com.a2.prj1990.f.t.game.MoveEndEvent;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.f.y.controller.Controller;
import com.a2.prj1990.f.y.controller.ControllerHelper;
import com.a2.prj1990.ai.controller.MovableTank;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.world.World;
import com.a2.prj1990.g.connection.PlayerConnection;
import com.a2.prj1990.server.events.EventFilter;
import com.a2.prj1990.server.events.EventHandlerRegistry;
import com.a2.prj1990.server.events.EventRouter;

import java.util.concurrent.ExecutorService;

public class EntityController implements Controller, EventFilter {
    /**
     * Entity, engine and world all live in this binding; bind, unbind, getEngine, getEntity,
     * getWorld and isBound delegate to it.
     */
    private final MovableTank entityBinding;
    private final EventList pendingUpdates = new EventList(16);
    private final EventHandlerRegistry eventDispatcher;

    public EntityController() {
        entityBinding = new MovableTank();
        eventDispatcher = new EventRouter();
        // allows() passes events to this router, so these registrations decide which handler each
        // event type reaches.
        eventDispatcher.register(EventType.MOVE_BEGIN, this::onMoveBegin);
        eventDispatcher.register(EventType.MOVE_END, this::onMoveEnd);
        eventDispatcher.register(EventType.ENTITY_EVENT, this::onEntityEvent);
    }

    private boolean onEntityEvent(final PlayerConnection playerConnection, final Event event) {
        // The cast relies on this handler being registered only for ENTITY_EVENT.
        final EntityActionEvent eventObj = (EntityActionEvent) event;
        // event code 1 makes the bound tank fire
        if (eventObj.getEvent() == 1 && entityBinding.isBound()) {
            entityBinding.fire();
        }
        // Returns true whether or not the tank fired, including for other event codes or while
        // unbound.
        return true;
    }

    private boolean onMoveBegin(final PlayerConnection playerConnection, final Event event) {
        // The cast relies on registration for MOVE_BEGIN only. The move carried by the event goes
        // to startMove.
        final MoveBeginEvent eventObj = (MoveBeginEvent) event;

        // don't move the tank if it doesn't exist
        if (entityBinding.isBound() && !entityBinding.getEntity().isDestroyed()) {
            entityBinding.startMove(eventObj.getMove());
        }
        return true;
    }

    private boolean onMoveEnd(final PlayerConnection playerConnection, final Event event) {
        // The cast relies on registration for MOVE_END only. The move goes to endMove, the
        // counterpart of startMove above.
        final MoveEndEvent eventObj = (MoveEndEvent) event;

        // don't move the tank if it doesn't exist
        if (entityBinding.isBound() && !entityBinding.getEntity().isDestroyed()) {
            entityBinding.endMove(eventObj.getMove());
        }
        return true;
    }

    public MovableTank getEntityBinding() {
        return entityBinding;
    }

    @Override
    public void bind(final Entity entity, final GameEngine engine) {
        entityBinding.bind(entity, engine);
    }

    @Override
    public boolean allows(final PlayerConnection playerConnection, final Event event) {
        // The decision comes from the router built in the constructor.
        return eventDispatcher.allows(playerConnection, event);
    }

    @Override
    public GameEngine getEngine() {
        return entityBinding.getEngine();
    }

    @Override
    public Entity getEntity() {
        return entityBinding.getEntity();
    }

    @Override
    public int getEntityId() {
        // The id is derived through ControllerHelper from this controller, not stored here.
        return ControllerHelper.entityIdOf(this);
    }

    @Override
    public World getWorld() {
        return entityBinding.getWorld();
    }

    @Override
    public boolean isBound() {
        return entityBinding.isBound();
    }

    @Override
    public boolean isV2Movement() {
        return ControllerHelper.isV2Movement(this);
    }

    @Override
    public void runOnExecutor(final ExecutorService executor) {
        // No-op
    }

    @Override
    public void unbind() {
        entityBinding.unbind();
    }

    @Override
    public void update(final float delta, final EventList events) {
        // While unbound the tank is not updated, so this may run every tick before bind() and
        // after unbind().
        if (entityBinding.isBound()) {
            entityBinding.update(delta, events);
        }

        pendingUpdates.clear();
    }
}
