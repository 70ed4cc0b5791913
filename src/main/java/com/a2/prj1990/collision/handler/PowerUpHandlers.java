/*
 * Resolves a tank touching a power-up. handleCollision checks that both entities are intact, that
 * the tank has a player allowed to collect, and that the power-up is still alive. It then marks
 * the power-up consumed, awards 100 points, runs one private effect method chosen by the
 * power-up's subtype, and finally removes the power-up from the engine. Each effect changes
 * entities through the engine and appends the matching events to the shared EventList, so every
 * state change is paired with its event. The Tank effect uses PlayerWeightComparator to choose
 * which destroyed teammate comes back.
 */
package com.a2.prj1990.collision.handler;

import com.a2.prj1990.format.CollectionUtils;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.board.TimedInvulnerability;
import com.a2.prj1990.ai.behavior.ArtilleryBehavior;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.PowerUpType;
import com.a2.prj1990.common.game.world.rules.GameSettings;
import com.a2.prj1990.f.t.game.EntityActionEvent;
import com.a2.prj1990.f.t.game.EntityAliveEvent;
import com.a2.prj1990.f.t.game.EntityDestroyedEvent;
import com.a2.prj1990.f.t.game.EntityFloatingEvent;
import com.a2.prj1990.f.t.game.EntityFrozenEvent;
import com.a2.prj1990.f.t.game.EntityInvulnerabilityEvent;
import com.a2.prj1990.f.t.game.EntitySpawningEvent;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PowerUpHandlers implements CollisionHandler {

    /**
     * Collects every destroyed TANK of the given team, sorts them ascending with
     * PlayerWeightComparator and returns the last one, which is the highest ranked, or returns
     * empty when the team has none. Example: a dead AI tank with score 500 and a dead PLAYER tank
     * with score 100 yield the PLAYER tank, because weight 2 beats weight 1 before scores are
     * compared.
     */
    private static OptionalValue<Entity> getTankToBringBack(GameEngine gameEngine, Team team) {
        ArrayList<Entity> entities = gameEngine.getWorld().getEntities();

        List<Entity> deadTanks = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity.getType() == EntityType.TANK &&
                entity.getTeam() == team &&
                entity.isDestroyed()) {
                deadTanks.add(entity);
            }
        }

        if (deadTanks.isEmpty()) {
            return OptionalValue.empty();
        }

        Collections.sort(deadTanks, new PlayerWeightComparator());

        // When weights tie, the score decides, so of two dead PLAYER tanks the one with the higher
        // score is picked.
        return OptionalValue.of(deadTanks.get(deadTanks.size() - 1));
    }

    /**
     * Emits action code 6 for the collector, then freezes enemies of the inverted team that
     * AlarmPowerUpFilter selects: all of them if the world rule says so, otherwise one chosen at
     * random. If the filter finds no enemy, nothing is frozen.
     */
    private void handlePowerUpAlarm(GameEngine e, EventList events, Entity entity, Entity powerUp) {
        EntityActionEvent actionEvent = new EntityActionEvent();
        actionEvent.setEvent((byte) 6);
        actionEvent.setProducerId(entity.getEntityId());
        events.add(actionEvent);

        Team targetTeam = e.invertTeam(entity.getTeam());
        ArrayList<Entity> enemies = e.getEntities(new AlarmPowerUpFilter(targetTeam));
        if (!enemies.isEmpty()) {
            if (e.getWorld().getWorldRules().isAlarmFreezesAllEnemiesOrDefault()) {
                for (Entity target : enemies) {
                    // Each frozen flag is paired with an EntityFrozenEvent so the event list
                    // reflects the same change.
                    target.setFrozen(true);


                    EntityFrozenEvent frozenEvent = new EntityFrozenEvent();
                    frozenEvent.setId(target.getEntityId());
                    frozenEvent.setFrozen(true);
                    events.add(frozenEvent);
                }
            } else {
                Entity target = CollectionUtils.getRandom(enemies);
                target.setFrozen(true);

                EntityFrozenEvent frozenEvent = new EntityFrozenEvent();
                frozenEvent.setId(target.getEntityId());
                frozenEvent.setFrozen(true);
                events.add(frozenEvent);
            }
        }
    }

    /**
     * Spawns an ARTILLERY_FIRE entity at the power-up's position. It belongs to the collector's
     * team and takes a fresh id from the engine's IdGenerator.
     */
    private void handlePowerUpArtillery(GameEngine e, EventList events, Entity entity, Entity powerUp) {
        EntityActionEvent actionEvent = new EntityActionEvent();
        actionEvent.setEvent((byte) 6);
        actionEvent.setProducerId(entity.getEntityId());
        events.add(actionEvent);

        IdGenerator idGenerator = e.getIdGenerator();
        Entity artillery = new Entity(
            EntityType.ARTILLERY_FIRE,
            0,
            idGenerator.nextId(),
            powerUp.position.i, powerUp.position.j,
            0.0f);
        artillery.setTeam(entity.getTeam());
        // The entity is registered with the engine first and then bound by its id to a new
        // ArtilleryBehavior instance.
        e.addEntity(artillery);

        ArtilleryBehavior artilleryBehavior = new ArtilleryBehavior();
        e.bind(artillery.getEntityId(), artilleryBehavior);
    }

    /**
     * Unlike most effects, this one emits no producer action event when there are enemies to hit,
     * and explodeEntity receives the event list instead. When no enemy matches, it emits action
     * code 5 with no producer id.
     */
    private void handlePowerUpGrenade(GameEngine e, EventList events, Entity entity, Entity powerUp) {
        Team targetTeam = e.invertTeam(entity.getTeam());
        ArrayList<Entity> enemies = e.getEntities(new GrenadePowerUpFilter(targetTeam));
        if (!enemies.isEmpty()) {
            // The world rule decides between exploding every enemy that GrenadePowerUpFilter
            // returns or only one chosen at random.
            if (e.getWorld().getWorldRules().isGrenadeKillsAllEnemiesOrDefault()) {
                for (Entity target : enemies) {
                    e.explodeEntity(events, target);
                }
            } else {
                Entity target = CollectionUtils.getRandom(enemies);
                e.explodeEntity(events, target);
            }
        } else {
            EntityActionEvent actionEvent = new EntityActionEvent();
            actionEvent.setEvent((byte) 5);
            events.add(actionEvent);
        }
    }

    /**
     * Makes the collector invulnerable and emits the matching event. If the collector is already
     * invulnerable, no new event is sent; instead, when its controller is a TimedInvulnerability,
     * that controller's invulnerability time is set to 0.0f.
     */
    private void handlePowerUpHelmet(GameEngine e, EventList events, Entity entity, Entity powerUp) {
        EntityActionEvent actionEvent = new EntityActionEvent();
        actionEvent.setEvent((byte) 6);
        actionEvent.setProducerId(entity.getEntityId());
        events.add(actionEvent);

        if (entity.isInvulnerability()) {
            if (entity.getController() instanceof TimedInvulnerability) {
                ((TimedInvulnerability) entity.getController()).setTimeInvulnerability(0.0f);
            }
        } else {
            entity.setInvulnerability(true);

            EntityInvulnerabilityEvent invulnerabilityEvent = new EntityInvulnerabilityEvent();
            invulnerabilityEvent.setId(entity.getEntityId());
            invulnerabilityEvent.setInvulnerability(true);
            events.add(invulnerabilityEvent);
        }
    }

    /**
     * Calls tankLevelUp with 3, which is the only difference from the Star effect, which passes 1.
     */
    private void handlePowerUpRevolver(GameEngine e, EventList events, Entity entity, Entity powerUp) {
        EntityActionEvent actionEvent = new EntityActionEvent();
        actionEvent.setEvent((byte) 6);
        actionEvent.setProducerId(entity.getEntityId());
        events.add(actionEvent);

        e.tankLevelUp(events, entity, 3);
    }

    private void handlePowerUpShip(GameEngine e, EventList events, Entity entity, Entity powerUp) {
        EntityActionEvent actionEvent = new EntityActionEvent();
        actionEvent.setEvent((byte) 6);
        actionEvent.setProducerId(entity.getEntityId());
        events.add(actionEvent);

        // The floating flag and its event are set only once; collecting again while already
        // floating emits only the action event.
        if (!entity.isFloating()) {
            entity.setFloating(true);

            EntityFloatingEvent floatingEvent = new EntityFloatingEvent();
            floatingEvent.setId(entity.getEntityId());
            floatingEvent.setFloating(true);
            events.add(floatingEvent);
        }
    }

    /**
     * Applies the same logic as the Helmet effect, but to the team's staff taken from the world.
     * If the team has no staff, only the action event is emitted.
     */
    private void handlePowerUpShovel(GameEngine e, EventList events, Entity entity, Entity powerUp) {
        EntityActionEvent actionEvent = new EntityActionEvent();
        actionEvent.setEvent((byte) 6);
        actionEvent.setProducerId(entity.getEntityId());
        events.add(actionEvent);

        OptionalValue<Entity> staffOpt = e.getWorld().getStaff(entity.getTeam());
        if (staffOpt.isPresent()) {
            Entity staff = staffOpt.get();

            if (staff.isInvulnerability()) {
                if (staff.getController() instanceof TimedInvulnerability) {
                    ((TimedInvulnerability) staff.getController()).setTimeInvulnerability(0.0f);
                }
            } else {
                staff.setInvulnerability(true);

                EntityInvulnerabilityEvent invulnerabilityEvent = new EntityInvulnerabilityEvent();
                invulnerabilityEvent.setId(staff.getEntityId());
                invulnerabilityEvent.setInvulnerability(true);
                events.add(invulnerabilityEvent);
            }
        }
    }

    private void handlePowerUpStar(GameEngine e, EventList events, Entity entity, Entity powerUp) {
        EntityActionEvent actionEvent = new EntityActionEvent();
        actionEvent.setEvent((byte) 6);
        actionEvent.setProducerId(entity.getEntityId());
        events.add(actionEvent);

        e.tankLevelUp(events, entity, 1);
    }

    /**
     * Revives the highest-ranked destroyed teammate. It clears the teammate's destroyed flag,
     * marks it spawning, and moves it with intelliMove to a random spawn point of the team,
     * pairing each flag change with its event.
     */
    private void handlePowerUpTank(GameEngine e, EventList events, Entity entity, Entity powerUp) {
        Team targetTeam = entity.getTeam();

        OptionalValue<Entity> deadTargetValue = getTankToBringBack(e, entity.getTeam());

        if (deadTargetValue.isPresent()) {
            Entity deadTarget = deadTargetValue.get();
            o rp = e.getWorld().getRandomSpawnPoint(targetTeam);
            deadTarget.setDestroyed(false);


            EntityDestroyedEvent destroyedEvent = new EntityDestroyedEvent();
            destroyedEvent.setId(deadTarget.getEntityId());
            destroyedEvent.setDestroyed(false);
            events.add(destroyedEvent);

            deadTarget.setSpawning(true);

            EntitySpawningEvent spawningEvent = new EntitySpawningEvent();
            spawningEvent.setId(deadTarget.getEntityId());
            spawningEvent.setSpawning(true);
            events.add(spawningEvent);

            GameEngine.intelliMove(events, deadTarget, rp);
        }

        // Action code 8 is emitted whether or not a tank came back; the affected id is -1 when the
        // team had no destroyed tank.
        EntityActionEvent actionEvent = new EntityActionEvent();
        actionEvent.setEvent((byte) 8);
        actionEvent.setProducerId(entity.getEntityId());
        actionEvent.setAffectedId(
                deadTargetValue.map(EntityIdExtractor.INSTANCE).orElse(-1)
        );
        events.add(actionEvent);
    }

    /**
     * True for a TANK of the given team that is neither destroyed nor still spawning.
     */
    static boolean isActiveTankOf(Team targetTeam, Entity entity) {
        return entity.getType() == EntityType.TANK &&
                entity.getTeam() == targetTeam &&
                !entity.isDestroyed() &&
                !entity.isSpawning();
    }

    /**
     * Applies the same test as isActiveTankOf and also requires a player whose AI flag is set. A
     * tank with no player fails, because the flag then defaults to false.
     */
    static boolean isAiTankOf(Team targetTeam, Entity entity) {
        return entity.getType() == EntityType.TANK &&
                entity.getPlayer().map(AiFlagExtractor.INSTANCE).orElse(false) &&
                entity.getTeam() == targetTeam &&
                !entity.isDestroyed() &&
                !entity.isSpawning();
    }

    @Override
    public EntityType getType1() {
        return EntityType.TANK;
    }

    @Override
    public EntityType getType2() {
        return EntityType.POWER_UP;
    }

    @Override
    public void handleCollision(GameEngine engine, EventList events, Entity entity1, Entity entity2, Intersector.MinimumTranslationVector direction, boolean lastChange) {
        if (!entity1.isDestroyed() && !entity2.isDestroyed()) {
            // A collision reported with lastChange set has no effect here.
            if (lastChange) {
                return;
            }

            // EntityTypeSelector picks each role by its type, so the order in which the caller
            // passes the two entities does not matter.
            Entity entity = EntityTypeSelector.selectType(entity1, entity2, EntityType.TANK);
            Entity powerUp = EntityTypeSelector.selectType(entity1, entity2, EntityType.POWER_UP);

            Player player = entity.getPlayer().orElse(null);
            GameSettings rules = engine.getWorld().getWorldRules();

            // A tank without a player never collects; an AI tank collects only when the world rule
            // allows it.
            if (player != null && (!player.isAi() || rules.isAiCanTakePowerUpsOrDefault())) {
                // Prevents the same power-up from being consumed twice: the alive flag is cleared
                // just below, before any effect runs, so any later collision with this power-up
                // returns here.
                if (!powerUp.isAlive()) {
                    return;
                }

                powerUp.setAlive(false);

                EntityAliveEvent e2 = new EntityAliveEvent();
                e2.setId(powerUp.getEntityId());
                e2.setAlive(false);
                events.add(e2);

                Vector2 pos = powerUp.position;
                // Every collected power-up is worth 100 points, awarded at the power-up's position
                // rather than the tank's.
                engine.addScore(events, entity, 100, pos.i, pos.j);

                int pdata = powerUp.getSubType();
                PowerUpType bonusType = PowerUpType.fromCode(pdata);

                entity.addConsumedPowerUp(bonusType);

                switch (bonusType) {
                    case ALARM:
                        handlePowerUpAlarm(engine, events, entity, powerUp);
                        break;
                    case GRENADE:
                        handlePowerUpGrenade(engine, events, entity, powerUp);
                        break;
                    case HELMET:
                        handlePowerUpHelmet(engine, events, entity, powerUp);
                        break;
                    case REVOLVER:
                        handlePowerUpRevolver(engine, events, entity, powerUp);
                        break;
                    case SHIP:
                        handlePowerUpShip(engine, events, entity, powerUp);
                        break;
                    case SHOVEL:
                        handlePowerUpShovel(engine, events, entity, powerUp);
                        break;
                    case STAR:
                        handlePowerUpStar(engine, events, entity, powerUp);
                        break;
                    case TANK:
                        handlePowerUpTank(engine, events, entity, powerUp);
                        break;
                    case ARTILLERY:
                        handlePowerUpArtillery(engine, events, entity, powerUp);

                        break;
                    // Any other type throws; by that point the power-up has already been marked
                    // not alive and the score has been added.
                    default:
                        throw new IllegalArgumentException("Unknown bonus type: " + powerUp.getSubType());
                }

                // Removal comes last, after the effect has read the power-up's position and
                // subtype.
                engine.removeEntity(powerUp.getEntityId());
            }
        }
    }
}
