/*
 * Applies game state changes to entities and records each change as an event in the given
 * EventList, so every mutation here is paired with an event describing it. It covers scoring,
 * destroying an entity, removing a bullet and raising a tank's type. Removals also go through the
 * engine, which is why the class holds it.
 */
package com.a2.prj1990.f.y.engine;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.TankType;
import com.a2.prj1990.f.t.game.EntityActionEvent;
import com.a2.prj1990.f.t.game.EntityAliveEvent;
import com.a2.prj1990.f.t.game.EntityDestroyedEvent;
import com.a2.prj1990.f.t.game.EntityMovingEvent;
import com.a2.prj1990.f.t.game.EntityScoreEvent;
import com.a2.prj1990.f.t.game.EntityTypeEvent;
import com.a2.prj1990.f.t.game.ExplosionEvent;
import com.a2.prj1990.f.t.game.RemoveEvent;
import com.a2.prj1990.f.t.game.ShowScoreEvent;

import java.util.Objects;

public class EntityEvents {
    private final GameEngine engine;

    public EntityEvents(GameEngine engine) {
        this.engine = Objects.requireNonNull(engine, "engine cannot be null");
    }

    /**
     * The show-score event carries only the increment at (x, y), while the entity score event
     * carries the new total: an entity at 100 that gains 200 emits 200, then 300.
     */
    public void addScore(EventList buffer, Entity entity, int score, float x, float y) {
        ShowScoreEvent showScoreEvent = new ShowScoreEvent();
        showScoreEvent.setScore(score);
        showScoreEvent.setX(x);
        showScoreEvent.setY(y);
        buffer.add(showScoreEvent);

        entity.setScore(entity.getScore() + score);

        EntityScoreEvent entityScoreEvent = new EntityScoreEvent();
        entityScoreEvent.setId(entity.getEntityId());
        entityScoreEvent.setScore(entity.getScore());
        buffer.add(entityScoreEvent);
    }

    public void explodeEntity(EventList buffer, Entity entity) {
        // A destroyed tank falls back to its type's initial subtype, and a type event reports this
        // before the other destruction events.
        if (entity.getType() == EntityType.TANK) {
            TankType type = TankType.fromCode(entity.getSubType());
            entity.setSubType(type.getInitialType());

            EntityTypeEvent entityTypeEvent = new EntityTypeEvent();
            entityTypeEvent.setId(entity.getEntityId());
            entityTypeEvent.setSubType(entity.getSubType());

            buffer.add(entityTypeEvent);
        }

        entity.setMoving(false);

        EntityMovingEvent entityMovingEvent = new EntityMovingEvent();
        entityMovingEvent.setId(entity.getEntityId());
        entityMovingEvent.setMoving(false);

        buffer.add(entityMovingEvent);

        // The moving event is added before destroyed is set, so the buffer lists the stop, the
        // destruction, the explosion and the action event in that order.
        entity.setDestroyed(true);

        EntityDestroyedEvent entityDestroyedEvent = new EntityDestroyedEvent();
        entityDestroyedEvent.setId(entity.getEntityId());
        entityDestroyedEvent.setDestroyed(true);

        buffer.add(entityDestroyedEvent);

        ExplosionEvent explosionEvent = new ExplosionEvent();
        explosionEvent.setType((byte) 1);
        explosionEvent.setX(entity.position.i);
        explosionEvent.setY(entity.position.j);

        buffer.add(explosionEvent);

        EntityActionEvent entityActionEvent = new EntityActionEvent();
        entityActionEvent.setEvent((byte) 5);
        entityActionEvent.setProducerId(entity.getEntityId());

        buffer.add(entityActionEvent);

        // Only entities flagged for removal leave the engine, and their alive event comes before
        // the remove event; the others stay in the world, marked destroyed.
        if (entity.isRemoveWhenDestroyed()) {
            entity.setAlive(false);

            EntityAliveEvent entityAliveEvent = new EntityAliveEvent();
            entityAliveEvent.setId(entity.getEntityId());
            entityAliveEvent.setAlive(false);

            buffer.add(entityAliveEvent);

            engine.removeEntity(entity.getEntityId());

            RemoveEvent removeEvent = new RemoveEvent();
            removeEvent.setId(entity.getEntityId());

            buffer.add(removeEvent);
        }
    }

    /**
     * Does nothing for a bullet already marked not alive, so repeated calls emit no duplicate
     * explosion or alive events.
     */
    public void killBullet(EventList buffer, Entity bullet) {
        if (bullet.isAlive()) {
            engine.removeEntity(bullet.getEntityId());
            bullet.setAlive(false);

            ExplosionEvent explosionEvent = new ExplosionEvent();
            explosionEvent.setType((byte) 0);
            explosionEvent.setX(bullet.position.i);
            explosionEvent.setY(bullet.position.j);

            buffer.add(explosionEvent);

            EntityAliveEvent entityAliveEvent = new EntityAliveEvent();
            entityAliveEvent.setId(bullet.getEntityId());
            entityAliveEvent.setAlive(false);

            buffer.add(entityAliveEvent);
        }
    }

    /**
     * Raises the tank by level codes within either the SMALL..SUPER range or the
     * AI_SMALL..AI_SUPER range, clamped at that range's top: with code c and top T, the new code
     * is min(c + level, T). Types outside both ranges are left unchanged with no event, while a
     * level of 0 still emits a type event with the current code.
     */
    public void tankLevelUp(EventList buffer, Entity tank, int level) {
        TankType type = TankType.fromCode(tank.getSubType());
        TankType nextType = null;

        if (type.getCode() >= TankType.SMALL.getCode() && type.getCode() <= TankType.SUPER.getCode()) {
            nextType = TankType.fromCode(Math.min(type.getCode() + level, TankType.SUPER.getCode()));
        } else if (type.getCode() >= TankType.AI_SMALL.getCode() && type.getCode() <= TankType.AI_SUPER.getCode()) {
            nextType = TankType.fromCode(Math.min(type.getCode() + level, TankType.AI_SUPER.getCode()));
        }

        if (nextType != null) {
            tank.setSubType(nextType.getCode());

            EntityTypeEvent entityTypeEvent = new EntityTypeEvent();
            entityTypeEvent.setId(tank.getEntityId());
            entityTypeEvent.setSubType(nextType.getCode());

            buffer.add(entityTypeEvent);
        }
    }
}
