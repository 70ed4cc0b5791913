/*
 * Resolves tank–bullet collisions. It ignores destroyed, square-flagged, same-team or dead
 * participants and removes the bullet. It then strips a floating tank's ship status, downgrades a
 * tank of level 3 or more, or explodes the tank. Each hit is appended to the tank's attack
 * history, and when a tank is destroyed that history is walked backwards to score the assailant
 * and log the kill. Only hits that explode the tank can, with a 75% chance, spawn a random
 * power-up at a free, passable spot found by scanning the world grid.
 */
package com.a2.prj1990.core.game.engine.collision.handler;

import com.google.common.collect.ImmutableList;

import com.a2.prj1990.collision.handler.CausedByIdSetter;
import com.a2.prj1990.collision.handler.CollisionHandler;
import com.a2.prj1990.collision.handler.EntityIdExtractor;
import com.a2.prj1990.collision.handler.EntityTypeSelector;
import com.a2.prj1990.collision.handler.IdExtractor;

import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.f.y.terrain.TerrainType;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.f.y.event.TankDestroyedEvent;
import com.a2.prj1990.format.board.entity.AttackRecord;
import com.a2.prj1990.format.board.entity.EntityState;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.PowerUpType;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.TankType;
import com.a2.prj1990.world.World;
import com.a2.prj1990.f.t.game.EntityActionEvent;
import com.a2.prj1990.f.t.game.EntityAliveEvent;
import com.a2.prj1990.f.t.game.EntityFloatingEvent;
import com.a2.prj1990.f.t.game.EntityTypeEvent;
import com.a2.prj1990.f.t.game.ExplosionEvent;
import com.a2.prj1990.f.t.game.RemoveEvent;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***
 * Handles collisions between tanks and bullets, and spawns power-ups after hits
 */
public class PowerUpManager implements CollisionHandler {

    /**
     * Immutable snapshot of every power-up type. spawnPowerUpIfPossible copies it into an
     * ArrayList before removing entries, because removing from the ImmutableList would throw.
     */
    private static final List<PowerUpType> ALLOWED_POWER_UPS = ImmutableList.copyOf(PowerUpType.values());

    /**
     * Precondition: the attack history is non-empty, which holds because handleCollision appends a
     * record just before calling this. The score and kill entry go to the assailant of the latest
     * record.
     */
    private void addScoreAndKilledTank(GameEngine engine, EventList events, Entity tank) {
        List<AttackRecord> records = tank.getAttackHistory();
        AttackRecord lastRecord = records.get(records.size() - 1);
        int assailantId = lastRecord.getAssailantId();
        // If the assailant is no longer in the world, no score is awarded and no kill is recorded.
        Entity assailant = engine.getWorld().getEntities().getById(assailantId).orElse(null);
        if (assailant == null) {
            return;
        }
        TankType lastRound = lastRecord.getBeforeTankType();
        boolean shipPowerUp = lastRecord.isLostShipPowerUp();
        // Walks back over the uninterrupted streak of hits by this assailant. It stops at a hit by
        // someone else or at an earlier destruction, so damage from a previous life doesn't count.
        for (int i = records.size() - 2; i >= 0; i--) {
            AttackRecord record = records.get(i);
            if (record.getAssailantId() != assailantId) {
                break;
            }
            if (record.isDestroyed()) {
                break;
            }
            // Example: assailant 7 first hits a HEAVY down to MEDIUM, then destroys it; lastRound
            // starts at MEDIUM and is combined with HEAVY here, giving 600 points if HEAVY
            // results.
            lastRound = TankType.max(lastRound, record.getBeforeTankType());
            shipPowerUp |= record.isLostShipPowerUp();
        }
        // add score
        int score = computeScoreForTankType(lastRound);
        // Losing a ship anywhere in the streak adds 100, so the HEAVY example with a lost ship
        // scores 700.
        if (shipPowerUp) {
            score += 100;
        }
        Vector2 position = tank.position;
        // The score is reported at the destroyed tank's position.
        engine.addScore(events, assailant, score, position.i, position.j);
        // add to killed tank
        {
            // The kill entry stores the type combined over the streak rather than the final type,
            // -1 as player id when the tank has no player, and the ship-loss flag as its floating
            // state.
            EntityState killed = new EntityState();
            killed.setEntityId(tank.getEntityId());
            killed.setType(EntityType.TANK);
            killed.setSubType(lastRound.getCode());
            killed.setPlayerId(tank.getPlayer().map(IdExtractor.INSTANCE).orElse(-1));
            killed.setFloating(shipPowerUp);
            assailant.addDestroyedEntity(killed);
        }
    }

    /**
     * Emits action event code 9 for the damaged tank; the caused-by id is set only when the bullet
     * has a parent.
     */
    private void addTankDowngradedByDamage(EventList events, Entity selfTank, Entity bulletTank) {
        EntityActionEvent event = new EntityActionEvent();
        event.setProducerId(selfTank.getEntityId());
        event.setEvent((byte) 9);
        OptionalValue.ofNullable(bulletTank.getParent())
                .map(EntityIdExtractor.INSTANCE)
                .ifPresent(new CausedByIdSetter(event));
        events.add(event);
    }

    /**
     * Maps the tank type credited for a kill to its base score. A null argument fails in the
     * switch itself, and any constant not listed falls through to the exception.
     */
    static int computeScoreForTankType(TankType lastRound) {
        switch (lastRound) {
            case AI_SMALL:
                return 100;
            case AI_LIGHT:
                return 200;
            case AI_MEDIUM:
                return 300;
            case AI_HEAVY:
                return 400;
            case AI_SUPER:
                return 500;
            case AI_SUPER_HEAVY:
                return 200;
            case AI_FAST:
                return 300;
            case SMALL:
                return 150;
            case LIGHT:
                return 250;
            case MEDIUM:
                return 400;
            case HEAVY:
                return 600;
            case SUPER:
                return 700;
        }
        throw new IllegalArgumentException("Unknown tank type: " + lastRound);
    }

    /**
     * Picks a random tank passable position, away from all entities, for the target power-up type
     *
     * @param engine        engine
     * @param targetPowerUp target power-up type
     * @return {@link OptionalValue#empty()} if no position was found
     */
    private OptionalValue<Vector2> getRandomPowerUpPosition(GameEngine engine, PowerUpType targetPowerUp) {
        final Vector2 retV = new Vector2();
        World world = engine.getWorld();
        List<Vector2> possiblePosition = new ArrayList<>();
        // reused for the distance computation
        Vector2 entityPosition = new Vector2();

        // Each cell (x, y) is tested as the top-left of a 2x2 square of blocks, x..x+1 by y..y+1.
        for (int x = 0; x < world.getWidth(); x++) {
            for (int y = 0; y < world.getHeight(); y++) {
                TerrainType block00 = world.getBlock(x, y).getBlockType();
                TerrainType block01 = world.getBlock(x, y + 1).getBlockType();
                TerrainType block10 = world.getBlock(x + 1, y).getBlockType();
                TerrainType block11 = world.getBlock(x + 1, y + 1).getBlockType();
                // A square is rejected if any of its four blocks has infinite hardness, or, for a
                // ship power-up, if any of them is water.
                if (
                    // skip "non tank passable"
                    block00.isInfiniteHardness() || block01.isInfiniteHardness() ||
                            block10.isInfiniteHardness() || block11.isInfiniteHardness() ||
                            // no ship power-up on water
                            (targetPowerUp == PowerUpType.SHIP && (block00 == TerrainType.WATER || block01 == TerrainType.WATER || block10 == TerrainType.WATER || block11 == TerrainType.WATER))
                ) {
                    continue;
                }

                // no "infinity" found
                Vector2 possibleNewPos = new Vector2();
                // The candidate point is the corner shared by the four blocks.
                possibleNewPos.set(x + 1, y + 1); // 'center' of the block rect

                // Every entity counts here, not only tanks, including bullets and other power-ups.
                Iterator<Entity> itr = world.getEntities().iterator();
                boolean collided = false;
                while (itr.hasNext()) {
                    Entity tank = itr.next();
                    entityPosition.set(tank.position);
                    entityPosition.sub(possibleNewPos);
                    // squared distance: 6^2
                    if (entityPosition.len2() < 36) {
                        collided = true;
                        break;
                    }
                }
                if (!collided) {
                    possiblePosition.add(possibleNewPos);
                }

            }
        }

        if (possiblePosition.isEmpty()) {
            return OptionalValue.empty();
        } else {
            // MathUtils.random(int) is inclusive, so every index from 0 to size - 1 can be picked
            // uniformly.
            int pickIndex = MathUtils.random(possiblePosition.size() - 1);
            retV.set(possiblePosition.get(pickIndex));
            return OptionalValue.of(retV);
        }
    }

    /**
     * Truncates the tank position to block indices and tests only that single block.
     */
    private boolean isOnWater(GameEngine engine, Entity tank) {
        Vector2 position = tank.position;
        int blockX = (int) position.i;
        int blockY = (int) position.j;
        return engine.getWorld().getBlock(blockX, blockY).isWater();
    }

    public static boolean isPowerUp(Entity tank) {
        return tank.getType() == EntityType.POWER_UP;
    }

    /**
     * Each power-up is marked dead and removed from the engine, then clients get an alive=false
     * event followed by a remove event.
     */
    private void removeAllPowerUps(GameEngine engine, EventList events) {
        Iterable<Entity> itr = engine.getEntities(PowerUpManager::isPowerUp);
        for (Entity tank : itr) {
            tank.setAlive(false);
            engine.removeEntity(tank.getEntityId());
            // add event
            EntityAliveEvent event = new EntityAliveEvent();
            event.setId(tank.getEntityId());
            event.setAlive(false);
            events.add(event);
            // remove event
            RemoveEvent event2 = new RemoveEvent();
            event2.setId(tank.getEntityId());
            events.add(event2);
        }
    }

    private void spawnPowerUpIfPossible(GameEngine engine, EventList events) {
        List<PowerUpType> allowedPowerUps = new ArrayList<>(ALLOWED_POWER_UPS);
        // With no staff in the world, the shovel is taken out of the draw.
        if (engine.getWorld().getStaffs().isEmpty()) {
            // a shovel is useless without any staff
            allowedPowerUps.remove(PowerUpType.SHOVEL);
        }
        // Picks the type uniformly first, so the position search then honours that type's water
        // rule.
        int index = MathUtils.random(allowedPowerUps.size() - 1);
        PowerUpType targetPowerUp = allowedPowerUps.get(index);
        OptionalValue<Vector2> first = getRandomPowerUpPosition(engine, targetPowerUp);
        // If no free spot exists, nothing spawns and existing power-ups are left in place.
        if (first.isPresent()) {
            Vector2 pos = first.get();
            IdGenerator idGenerator = engine.getIdGenerator();
            Entity powerUp = new Entity(EntityType.POWER_UP, targetPowerUp.getCode(), idGenerator.nextId(),
                    pos.i, pos.j, 0);
            // Old power-ups are cleared only after a spot is found and before the new one is
            // added, so the new power-up is never removed by this call.
            if (!engine.getWorld().getWorldRules().isSpawnMultiplePowerUpsOrDefault()) {
                // only one power-up at a time
                removeAllPowerUps(engine, events);
            }
            engine.addEntity(powerUp);
        }
    }

    @Override
    public EntityType getType1() {
        return EntityType.TANK;
    }

    @Override
    public EntityType getType2() {
        return EntityType.BULLET;
    }

    /**
     * Dispatch order matters: the bullet is consumed before the spawn or invulnerability check, so
     * such a tank still absorbs the shot. The before type is captured before any downgrade so the
     * attack record reflects the change.
     */
    @Override
    public void handleCollision(GameEngine engine, EventList events, Entity entity1, Entity entity2, com.badlogic.gdx.math.Intersector.MinimumTranslationVector contactPoint, boolean square) {
        if (entity1.isDestroyed() || entity2.isDestroyed()) {
            // slayed tank
            return;
        }
        // Collisions flagged as square are ignored entirely, and the bullet survives them.
        if (square) {
            return;
        }
        Entity tank = EntityTypeSelector.selectType(entity1, entity2, EntityType.TANK);
        Entity bullet = EntityTypeSelector.selectType(entity1, entity2, EntityType.BULLET);
        // friendly fire mechanism
        if (tank.getTeam() == bullet.getTeam() || !tank.isAlive()) {
            // no friendly fire or it's just dead
            return;
        }
        // remove bullet
        GameEngine.intelliMove(events, bullet, contactPoint);
        engine.removeEntity(bullet.getEntityId());
        // The bullet is already gone at this point, so a spawning or invulnerable tank blocks the
        // shot without taking damage or gaining a record.
        if (tank.isSpawning() || tank.isInvulnerability()) {
            return;
        }
        // starting to handle Collision of (selfTank <-> bulletTank)
        boolean spawnPowerUp = true;
        boolean lostShipPowerUp = false;
        TankType beforeTankType = TankType.fromCode(tank.getSubType());
        if (tank.isFloating()) {
            // A floating tank on water is exploded, and spawnPowerUp stays true, so it may still
            // drop a power-up.
            if (isOnWater(engine, tank)) {
                engine.explodeEntity(events, tank);
            } else {
                // floating over land
                tank.setFloating(false);
                // modify event
                EntityFloatingEvent event1 = new EntityFloatingEvent();
                event1.setId(tank.getEntityId());
                event1.setFloating(false);
                events.add(event1);
                // explosion event
                ExplosionEvent event2 = new ExplosionEvent();
                event2.setType((byte) 0);
                event2.setX(bullet.position.i);
                event2.setY(bullet.position.j);
                events.add(event2);
                addTankDowngradedByDamage(events, tank, bullet);
                spawnPowerUp = false;
            }
            // Both floating cases count as losing the ship, which later adds 100 to the kill
            // score.
            lostShipPowerUp = true;
        } else {
            // Tanks of level 3 or more lose one grade instead of dying; lower levels are exploded.
            if (TankType.fromCode(tank.getSubType()).getLevel() >= 3) {
                TankType newType = TankType.downgradeTank(TankType.fromCode(tank.getSubType()));
                tank.setSubType(newType);
                //*** type event
                EntityTypeEvent event1 = new EntityTypeEvent();
                event1.setId(tank.getEntityId());
                event1.setSubType(newType);
                events.add(event1);
                //*** type event (end)
                //***  explosion event
                ExplosionEvent event2 = new ExplosionEvent();
                event2.setType((byte) 0);
                event2.setX(bullet.position.i);
                event2.setY(bullet.position.j);
                events.add(event2);
                //***  explosion event (end)
                addTankDowngradedByDamage(events, tank, bullet);
                spawnPowerUp = false;
            } else {
                engine.explodeEntity(events, tank);

                Entity bulletSource = bullet.getParent();
                if (bulletSource != null) {
                    // TankDestroyedEvent is raised only when the bullet came from a tank; other or
                    // missing sources destroy silently.
                    if (bulletSource.getType() == EntityType.TANK) {
                        engine.notifyAction(new TankDestroyedEvent(tank, bulletSource));
                    }
                }
            }
        }
        // -1 stands for a bullet with no parent, and addScoreAndKilledTank then finds no assailant
        // for it.
        int causedById = OptionalValue.ofNullable(bullet.getParent())
                .map(EntityIdExtractor.INSTANCE)
                .orElse(-1);
        // The after type is re-read from the tank so it holds the downgraded type, and isDestroyed
        // is read after any explodeEntity call.
        AttackRecord record = new AttackRecord(causedById, beforeTankType, TankType.fromCode(tank.getSubType()),
                lostShipPowerUp, tank.isDestroyed());
        tank.addAttackHistoryRecord(record);
        if (record.isDestroyed()) {
            addScoreAndKilledTank(engine, events, tank);
        }

        if (spawnPowerUp) {
            // Reached only when the tank was exploded, and then a power-up spawns with a 75%
            // chance.
            if (MathUtils.randomBoolean(0.75f)) {
                spawnPowerUpIfPossible(engine, events);
            }
        }
    }
}
