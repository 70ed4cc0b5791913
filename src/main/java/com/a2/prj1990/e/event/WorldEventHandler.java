/*
 * Each EventContext handed to handle is forwarded to a private DefaultEventRouter in which every
 * supported EventType is bound to one private method. Those methods cast the event to its concrete
 * class and either change the World's entities, blocks or spawned counter or pass data to the
 * WorldEventListener. They then mark the context done, even when the target entity is missing,
 * which is only logged. SEPARATOR events go to syncTick, which may also stop the context;
 * lastTime, previousTime and lastTickVersion are state that only syncTick reads and writes.
 */
package com.a2.prj1990.e.event;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.game.AddEntityEvent;
import com.a2.prj1990.f.t.game.AngleEvent;
import com.a2.prj1990.f.t.game.AssignPlayerToEntityEvent;
import com.a2.prj1990.f.t.game.BlockChangeEvent;
import com.a2.prj1990.f.t.game.EntityActionEvent;
import com.a2.prj1990.f.t.game.EntityAliveEvent;
import com.a2.prj1990.f.t.game.EntityDestroyedEvent;
import com.a2.prj1990.f.t.game.EntityEvent;
import com.a2.prj1990.f.t.game.EntityFloatingEvent;
import com.a2.prj1990.f.t.game.EntityFrozenEvent;
import com.a2.prj1990.f.t.game.EntityInvulnerabilityEvent;
import com.a2.prj1990.f.t.game.EntityMovingEvent;
import com.a2.prj1990.f.t.game.EntityScoreEvent;
import com.a2.prj1990.f.t.game.EntitySpawningEvent;
import com.a2.prj1990.f.t.game.EntityTypeEvent;
import com.a2.prj1990.f.t.game.ExplosionEvent;
import com.a2.prj1990.f.t.game.Positioned;
import com.a2.prj1990.f.t.game.RemoveEvent;
import com.a2.prj1990.f.t.game.SeparatorEvent;
import com.a2.prj1990.f.t.game.ShowScoreEvent;
import com.a2.prj1990.f.t.game.SpawnedTanksEvent;
import com.a2.prj1990.f.t.game.VisualizationEvent;
import com.a2.prj1990.f.t.game.WorldEvent;
import com.a2.prj1990.common.util.EntityAction;
import com.a2.prj1990.board.Block;
import com.a2.prj1990.format.board.WorldEventListener;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.Objects;

/**
 * Aplica los eventos sobre el mundo local.
 */
public class WorldEventHandler implements EventHandler {

    /**
     * A formatter logger, so the %s and %d placeholders in performOnEntity are filled in; the
     * other warnings build their text by concatenation instead.
     */
    private static final Logger LOG=LogManager.getFormatterLogger(WorldEventHandler.class);

    private final World world;
    /**
     * Receives new entities, explosions, entity action events, scores and visualizations; the
     * world itself is changed directly, not through it.
     */
    private final WorldEventListener handler;
    /**
     * Holds only per-type handlers and no global ones, so a context reaches at most one method; a
     * type without a registration leaves the context not done.
     */
    private final EventRouter dispatcher;
    /**
     * lastTime is the clock reading at the latest separator; previousTime is the value lastTime
     * had when the first separator of the current frame arrived.
     */
    private long lastTime, previousTime;
    /**
     * The frame count syncTick last saw, used to notice that a new frame has begun.
     */
    private long lastTickVersion;

    public WorldEventHandler(World world, WorldEventListener handler) {
        super();

        Objects.requireNonNull(world, "world cannot be null");
        this.world=world;

        Objects.requireNonNull(handler, "handler cannot be null");
        this.handler=handler;
        this.dispatcher=new DefaultEventRouter();
        // Both times start at construction, so the first separator always measures its gap from
        // the moment this handler was built.
        this.lastTime=System.currentTimeMillis();
        this.previousTime=System.currentTimeMillis();
        // Starting from the current frame count means a separator that arrives in the construction
        // frame keeps previousTime at its starting value.
        this.lastTickVersion=GameManager.current().getFrameCount();

        // DefaultEventRouter.addHandler puts into an EnumMap, so registering a type twice would
        // keep only the last handler; MOVE, MOVE_X and MOVE_Y all read their event as Positioned.
        dispatcher.addHandler(EventType.ADD, context -> addEntity(context));
        dispatcher.addHandler(EventType.ENTITY, context -> spawnEntity(context));
        dispatcher.addHandler(EventType.MOVE, context -> moveEntity(context));
        dispatcher.addHandler(EventType.MOVE_X, context -> moveEntityX(context));
        dispatcher.addHandler(EventType.MOVE_Y, context -> moveEntityY(context));
        dispatcher.addHandler(EventType.ANGLE, context -> rotateEntity(context));
        dispatcher.addHandler(EventType.REMOVE, context -> removeEntity(context));
        dispatcher.addHandler(EventType.WORLD, context -> loadWorld(context));
        dispatcher.addHandler(EventType.SEPARATOR, context -> syncTick(context));
        dispatcher.addHandler(EventType.EXPLOSION, context -> explosion(context));
        dispatcher.addHandler(EventType.ENTITY_ALIVE, context -> setAlive(context));
        dispatcher.addHandler(EventType.ENTITY_MOVING, context -> setMoving(context));
        dispatcher.addHandler(EventType.ENTITY_DESTROYED, context -> setDestroyed(context));
        dispatcher.addHandler(EventType.ENTITY_INVULNERABILITY, context -> setInvulnerability(context));
        dispatcher.addHandler(EventType.ENTITY_FROZEN, context -> setFrozen(context));
        dispatcher.addHandler(EventType.ENTITY_SPAWNING, context -> setSpawning(context));
        dispatcher.addHandler(EventType.ENTITY_FLOATING, context -> setFloating(context));
        dispatcher.addHandler(EventType.BLOCK, context -> setBlock(context));
        dispatcher.addHandler(EventType.ENTITY_EVENT, context -> entityEvent(context));
        dispatcher.addHandler(EventType.ENTITY_SUB_TYPE, context -> setSubType(context));
        dispatcher.addHandler(EventType.ENTITY_SCORE, context -> setScore(context));
        dispatcher.addHandler(EventType.SHOW_SCORE, context -> showScore(context));
        dispatcher.addHandler(EventType.VISUALIZATION, context -> visualize(context));
        dispatcher.addHandler(EventType.ASSIGN_PLAYER_TO_ENTITY, context -> assignPlayer(context));
        dispatcher.addHandler(EventType.SPAWNED_TANKS, context -> updateSpawnedCounter(context));
    }

    /**
     * The entity is added to the world before the listener sees it, while spawnEntity does the
     * same two steps in the opposite order.
     */
    private void addEntity(EventContext context) {
        AddEntityEvent event=(AddEntityEvent) context.getEvent();
        Entity entity=new Entity(event.getEntityDef());
        world.getEntities().add(entity);
        handler.entity(entity);
        context.markDone();
    }

    /**
     * Shared lookup for action objects: the warning names the event type and the id, and the
     * action runs only when the id is present. assignPlayer is the only method here that uses it;
     * the other entity methods repeat the lookup inline.
     */
    private <T extends Event> void performOnEntity(int id, T event, EntityAction<Entity, T> action) {
        Entity entity=world.getEntities().getById(id).orElse(null);
        if(entity==null) {
            LOG.warn("Unable to perform '%s' action, '%d' was not found", event.getEventType(), id);
        } else {
            action.accept(entity, event);
        }
    }

    /**
     * A missing entity logs a warning and the context is still marked done, so the event is
     * dropped rather than retried; the same holds for every lookup method below.
     */
    private void rotateEntity(EventContext context) {
        AngleEvent event=(AngleEvent) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to rotate an entity that doesn't exists: " + event.getId());
        } else {
            entity.setAngle(event.getAngle());
        }
        context.markDone();
    }

    private void assignPlayer(EventContext context) {
        AssignPlayerToEntityEvent event=(AssignPlayerToEntityEvent) context.getEvent();
        // The entity id comes from getEntityId, not from getId as in the other entity events.
        performOnEntity(event.getEntityId(), event, AssignPlayerConsumer.INSTANCE);
        context.markDone();
    }

    private void setBlock(EventContext context) {
        BlockChangeEvent event=(BlockChangeEvent) context.getEvent();
        // Barrier blocks ignore the change, yet the event still counts as handled.
        Block block=world.getBlock(event.getX(), event.getY());
        if(!block.isBarrier()) {
            block.setType(event.getBlock());
            block.setState(event.getState());
        }
        context.markDone();
    }

    /**
     * Like the other flag setters, this copies one value from the event onto the entity found by
     * id and leaves everything else on it as it was.
     */
    private void setAlive(EventContext context) {
        EntityAliveEvent event=(EntityAliveEvent) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to change the alive flag of an entity that doesn't exists: " + event.getId());
        } else {
            entity.setAlive(event.isAlive());
        }
        context.markDone();
    }

    /**
     * Only the destroyed flag changes; the entity stays in the world list, unlike with
     * removeEntity.
     */
    private void setDestroyed(EventContext context) {
        EntityDestroyedEvent event=(EntityDestroyedEvent) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to change the destroyed flag of an entity that doesn't exists: " + event.getId());
        } else {
            entity.setDestroyed(event.isDestroyed());
        }
        context.markDone();
    }

    /**
     * The listener is notified before the entity joins the world list.
     */
    private void spawnEntity(EventContext context) {
        EntityEvent event=(EntityEvent) context.getEvent();
        Entity entity=new Entity(event.getEntityDef());
        handler.entity(entity);
        world.getEntities().add(entity);
        context.markDone();
    }

    /**
     * Nothing in the world changes; the three ids and the inner event go straight to the listener.
     */
    private void entityEvent(EventContext context) {
        EntityActionEvent event=(EntityActionEvent) context.getEvent();
        handler.event(event.getProducerId(), event.getAffectedId(), event.getCausedById(), event.getEvent());
        context.markDone();
    }

    private void setFloating(EventContext context) {
        EntityFloatingEvent event=(EntityFloatingEvent) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to change the floating flag of an entity that doesn't exists: " + event.getId());
        } else {
            entity.setFloating(event.isFloating());
        }
        context.markDone();

    }

    private void setFrozen(EventContext context) {
        EntityFrozenEvent event=(EntityFrozenEvent) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to change the freeze flag of an entity that doesn't exists: " + event.getId());
        } else {
            entity.setFrozen(event.isFrozen());
        }
        context.markDone();

    }

    private void setInvulnerability(EventContext context) {
        EntityInvulnerabilityEvent event=(EntityInvulnerabilityEvent) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to change the invulnerability flag of an entity that doesn't exists: " + event.getId());
        } else {
            entity.setInvulnerability(event.isInvulnerability());
        }
        context.markDone();

    }

    private void setMoving(EventContext context) {
        EntityMovingEvent event=(EntityMovingEvent) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to change the moving flag of an entity that doesn't exists: " + event.getId());
        } else {
            entity.setMoving(event.isMoving());
        }
        context.markDone();

    }

    private void setScore(EventContext context) {
        EntityScoreEvent event=(EntityScoreEvent) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to change the score value of an entity that doesn't exists: " + event.getId());
        } else {
            entity.setScore(event.getScore());
        }
        context.markDone();

    }

    private void setSpawning(EventContext context) {
        EntitySpawningEvent event=(EntitySpawningEvent) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to change the spawning flag of an entity that doesn't exists: " + event.getId());
        } else {
            entity.setSpawning(event.isSpawning());
        }
        context.markDone();

    }

    private void setSubType(EventContext context) {
        EntityTypeEvent event=(EntityTypeEvent) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to change the sub-type of an entity that doesn't exists: " + event.getId());
        } else {
            entity.setSubType(event.getSubType());
        }
        context.markDone();
    }

    private void explosion(EventContext context) {
        ExplosionEvent event=(ExplosionEvent) context.getEvent();
        // Only the type and the coordinates reach the listener; no entity is looked up.
        handler.explosion(event.getType(), event.getX(), event.getY());
        context.markDone();
    }

    private void moveEntity(EventContext context) {
        Positioned event=(Positioned) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to move an entity that doesn't exists: " + event.getId());
        } else {
            // Both coordinates are set together, while MOVE_X and MOVE_Y below change only
            // position.i or only position.j.
            entity.position.set(event.getX(), event.getY());
        }
        context.markDone();
    }

    private void moveEntityX(EventContext context) {
        Positioned event=(Positioned) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to move an entity that doesn't exists: " + event.getId());
        } else {
            entity.position.i=event.getX();
        }
        context.markDone();
    }

    private void moveEntityY(EventContext context) {
        Positioned event=(Positioned) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to move an entity that doesn't exists: " + event.getId());
        } else {
            entity.position.j=event.getY();
        }
        context.markDone();
    }

    private void removeEntity(EventContext context) {
        RemoveEvent event=(RemoveEvent) context.getEvent();
        Entity entity=world.getEntities().getById(event.getId()).orElse(null);
        if(entity==null) {
            LOG.warn("Tried to remove an entity that doesn't exists: " + event.getId());
        } else {
            // The alive flag is cleared before removal, so code still holding this Entity object
            // sees it as not alive after it leaves the list.
            entity.setAlive(false);
            world.getEntities().removeById(entity.getEntityId());
        }
        context.markDone();
    }

    /**
     * Marca el contexto como detenido si desde el separador del frame anterior
     * han pasado menos de tres veces el delta del evento.
     */
    private void syncTick(EventContext context) {
        // The frame count and the clock are each read once, so the steps below all use the same
        // moment.
        long currentTick=GameManager.current().getFrameCount();
        long ct=System.currentTimeMillis();
        
        // On the first separator of a new frame, the previous separator time becomes the baseline;
        // later separators in the same frame keep that baseline and only move lastTime.
        if(currentTick!=lastTickVersion) {
            lastTickVersion=currentTick;
            previousTime=lastTime;
        }
        lastTime=ct;
        SeparatorEvent event=(SeparatorEvent) context.getEvent();
        // The delta is scaled by 1000 and truncated, so a delta of 0.25 becomes 250 and the
        // threshold below becomes 750.
        long delta=(long) (event.getDelta()*1000f);

        // With delta 0.25, take a separator at 1000 in one frame. A separator at 1400 in the next
        // frame has previousTime 1000 and a gap of 400, which is under 750, so it stops. One at
        // 2200 instead would give a gap of 1200 and pass.
        if(ct-previousTime<(delta*3)) {
            context.stop();
        }

        // Done is set even when the context is stopped, so DefaultEventRouter.process drops the
        // separator first and then pauses before the next event.
        context.markDone();
    }

    private void showScore(EventContext context) {
        ShowScoreEvent event=(ShowScoreEvent) context.getEvent();
        // Score display goes only to the listener; entity scores are changed by setScore instead.
        handler.score(event.getScore(), event.getX(), event.getY());
        context.markDone();
    }

    private void updateSpawnedCounter(EventContext context) {
        SpawnedTanksEvent event=(SpawnedTanksEvent) context.getEvent();
        // The counter value from the event is stored under its team key.
        world.getSpawnedCounter().putValue(event.getTeam(), event.getCounter());
        context.markDone();
    }

    private void visualize(EventContext context) {
        VisualizationEvent event=(VisualizationEvent) context.getEvent();
        handler.visualization(event.getId(), event.getVisualization());
        context.markDone();
    }

    private void loadWorld(EventContext context) {
        WorldEvent event=(WorldEvent) context.getEvent();
        // The listener is told about every entity the world holds after set, since entities loaded
        // this way never pass through addEntity or spawnEntity.
        world.set(event.getWorldDef());
        for(Entity entity:world.getEntities()) {
            handler.entity(entity);
        }
        context.markDone();
    }

    @Override
    public void handle(EventContext context) {
        // A type with no registered method leaves the context not done, and
        // DefaultEventRouter.process then leaves that event at the head of the list.
        dispatcher.handle(context);
    }
}
