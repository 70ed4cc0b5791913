package com.a2.prj1990.core.game.engine.collision.handler;

import iterators.s0;

import com.a2.prj1990.core.game.EventCollector;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.core.game.block.IBlock;
import com.a2.prj1990.core.game.engine.Engine;
import com.a2.prj1990.f.y.event.TankDestroyedEvent;
import com.a2.prj1990.core.game.entity.AttackHistoryRecord;
import com.a2.prj1990.core.game.entity.DestroyedEntity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.core.game.entity.Power_up;
import com.a2.prj1990.core.game.entity.Tank;
import com.a2.prj1990.format.board.entity.TankType;
import com.a2.prj1990.world.World;
import com.a2.prj1990.f.t.game.EntityActionEvent;
import com.a2.prj1990.f.t.game.EntityAliveEvent;
import com.a2.prj1990.f.t.game.EntityFloatingEvent;
import com.a2.prj1990.f.t.game.EntityTypeEvent;
import com.a2.prj1990.f.t.game.ExplosionEvent;
import com.a2.prj1990.f.t.game.RemoveEvent;
import com.a2.prj1990.core.util.OptionalValue;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***
 * Handles collisions between tanks and bullets, and spawns power-ups after hits
 */
public class PowerUpManager implements CollisionHandler {

    private static final List<Power_up> ALLOWED_POWER_UPS = s0.t(Power_up.values());

    private void addScoreAndKilledTank(Engine engine, EventCollector events, Tank tank) {
        List<AttackHistoryRecord> records = tank.getAttackHistory();
        // Precondition: the history is non-empty. handleCollision always appends the current hit
        // just before calling this.
        AttackHistoryRecord lastRecord = records.get(records.size() - 1);
        int assailantId = lastRecord.getAssailantId();
        // If the killer is no longer in the world, no score or kill entry is recorded.
        Tank assailant = (Tank) engine.getWorld().getEntities().getById(assailantId).orElse(null);
        if (assailant == null) {
            return;
        }
        TankType lastRound = lastRecord.getBeforeTankType();
        boolean shipPowerUp = lastRecord.isLostShipPowerUp();
        // Walks back over the unbroken run of hits by the same assailant, stopping at another
        // assailant or an earlier destruction. The kill is credited at the strongest type seen in
        // that run.
        for (int i = records.size() - 2; i >= 0; i--) {
            AttackHistoryRecord record = records.get(i);
            if (record.getAssailantId() != assailantId) {
                break;
            }
            if (record.isDestroyed()) {
                break;
            }
            lastRound = TankType.max(lastRound, record.getBeforeTankType());
            shipPowerUp |= record.isLostShipPowerUp();
        }
        // add score
        int score = computeScoreForTankType(lastRound);
        // Example: a run ending at MEDIUM in which a ship was lost scores 400 + 100 = 500.
        if (shipPowerUp) {
            score += 100;
        }
        Vector2 position = tank.position;
        engine.addScore(events, assailant, score, position.x, position.y);
        // add to killed tank
        {
            DestroyedEntity killed = new DestroyedEntity();
            killed.setEntityId(tank.getEntityId());
            killed.setType(EntityType.TANK);
            killed.setSubType(lastRound.getCode());
            killed.setPlayerId(tank.getPlayer().map(IdExtractor.INSTANCE).orElse(-1));
            killed.setFloating(shipPowerUp);
            assailant.addDestroyedEntity(killed);
        }
    }

    private void addTankDowngradedByDamage(EventCollector events, Tank selfTank, Tank bulletTank) {
        EntityActionEvent event = new EntityActionEvent();
        event.setProducerId(selfTank.getEntityId());
        event.setEvent((byte) 9);
        OptionalValue.ofNullable(bulletTank.getParent())
                .map(EntityIdExtractor.INSTANCE)
                .ifPresent(new CausedByIdSetter(event));
        events.add(event);
    }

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
        // Any type without a score case fails here instead of silently scoring 0.
        throw new IllegalArgumentException("Unknown tank type: " + lastRound);
    }

    /**
     * Picks a random tank passable position, away from all entities, for the target power-up type
     *
     * @param engine        engine
     * @param targetPowerUp target power-up type
     * @return {@link OptionalValue#empty()} if no position was found
     */
    private OptionalValue<Vector2> getRandomPowerUpPosition(Engine engine, Power_up targetPowerUp) {
        final Vector2 retV = new Vector2();
        World world = engine.getWorld();
        List<Vector2> possiblePosition = new ArrayList<>();
        // reused for the distance computation
        Vector2 entityPosition = new Vector2();

        for (int x = 0; x < world.getWidth(); x++) {
            for (int y = 0; y < world.getHeight(); y++) {
                IBlock block00 = world.getBlock(x, y).getBlockType();
                IBlock block01 = world.getBlock(x, y + 1).getBlockType();
                IBlock block10 = world.getBlock(x + 1, y).getBlockType();
                IBlock block11 = world.getBlock(x + 1, y + 1).getBlockType();
                // A candidate is the 2x2 block square with its lower-left corner at (x, y). It is
                // rejected if any of the four blocks has infinite hardness, or, for a ship, if any
                // of them is water.
                if (
                    // skip "non tank passable"
                    block00.isInfiniteHardness() || block01.isInfiniteHardness() ||
                            block10.isInfiniteHardness() || block11.isInfiniteHardness() ||
                            // no ship power-up on water
                            (targetPowerUp == Power_up.SHIP && (block00 == IBlock.WATER || block01 == IBlock.WATER || block10 == IBlock.WATER || block11 == IBlock.WATER))
                ) {
                    continue;
                }

                // no "infinity" found
                Vector2 possibleNewPos = new Vector2();
                possibleNewPos.set(x + 1, y + 1); // 'center' of the block rect

                Iterator<Tank> itr = world.getEntities().iterator();
                boolean collided = false;
                while (itr.hasNext()) {
                    Tank tank = itr.next();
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
            // MathUtils.random(n) is inclusive of n, so size - 1 gives a valid index, e.g. 0..4
            // for 5 candidates.
            int pickIndex = MathUtils.random(possiblePosition.size() - 1);
            retV.set(possiblePosition.get(pickIndex));
            return OptionalValue.of(retV);
        }
    }

    private boolean isOnWater(Engine engine, Tank tank) {
        Vector2 position = tank.position;
        // The cast truncates, picking the block that holds the tank's position.
        int blockX = (int) position.x;
        int blockY = (int) position.y;
        return engine.getWorld().getBlock(blockX, blockY).isWater();
    }

    static boolean isPowerUp(Tank tank) {
        return tank.getType() == EntityType.POWER_UP;
    }

    private void removeAllPowerUps(Engine engine, EventCollector events) {
        Iterable<Tank> itr = engine.getEntities(PowerUpManager::isPowerUp);
        for (Tank tank : itr) {
            // Each removal emits an alive=false event followed by a remove event, in that order.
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

    private void spawnPowerUpIfPossible(Engine engine, EventCollector events) {
        // This is a copy, so removing SHOVEL never alters the shared list.
        List<Power_up> allowedPowerUps = new ArrayList<>(ALLOWED_POWER_UPS);
        if (engine.getWorld().getStaffs().isEmpty()) {
            // a shovel is useless without any staff
            allowedPowerUps.remove(Power_up.SHOVEL);
        }
        int index = MathUtils.random(allowedPowerUps.size() - 1);
        Power_up targetPowerUp = allowedPowerUps.get(index);
        OptionalValue<Vector2> first = getRandomPowerUpPosition(engine, targetPowerUp);
        if (first.isPresent()) {
            Vector2 pos = first.get();
            IdGenerator idGenerator = engine.getIdGenerator();
            Tank powerUp = new Tank(EntityType.POWER_UP, targetPowerUp.getCode(), idGenerator.nextId(),
                    pos.x, pos.y, 0);
            // Old power-ups are cleared before the new one is added, so the new one survives. If
            // no position is found, the existing ones stay.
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
     * Returns early on a destroyed entity or a square contact, so a tank that exploded from one
     * bullet ignores later bullets in the same step.
     */
    @Override
    public void handleCollision(Engine engine, EventCollector events, Tank entity1, Tank entity2, com.badlogic.gdx.math.h.a_2 contactPoint, boolean square) {
        if (entity1.isDestroyed() || entity2.isDestroyed()) {
            // slayed tank
            return;
        }
        if (square) {
            return;
        }
        Tank tank = EntityTypeSelector.selectType(entity1, entity2, EntityType.TANK);
        Tank bullet = EntityTypeSelector.selectType(entity1, entity2, EntityType.BULLET);
        // friendly fire mechanism
        if (tank.getTeam() == bullet.getTeam() || !tank.isAlive()) {
            // no friendly fire or it's just dead
            return;
        }
        // remove bullet
        Engine.intelliMove(events, bullet, contactPoint);
        engine.removeEntity(bullet.getEntityId());
        if (tank.isSpawning() || tank.isInvulnerability()) {
            return;
        }
        // starting to handle Collision of (selfTank <-> bulletTank)
        boolean spawnPowerUp = true;
        boolean lostShipPowerUp = false;
        // Captured before any downgrade so the history record keeps the type the tank had when
        // hit.
        TankType beforeTankType = TankType.fromCode(tank.getSubType());
        // A floating tank loses its ship first. Over water the loss also destroys it, but over
        // land it survives, keeps its type and spawns no power-up. The lost ship is recorded in
        // both cases.
        if (tank.isFloating()) {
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
                event2.setX(bullet.position.x);
                event2.setY(bullet.position.y);
                events.add(event2);
                addTankDowngradedByDamage(events, tank, bullet);
                spawnPowerUp = false;
            }
            lostShipPowerUp = true;
        } else {
            // Tanks of level 3 or more step down one type instead of dying. Only lower levels
            // explode here.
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
                event2.setX(bullet.position.x);
                event2.setY(bullet.position.y);
                events.add(event2);
                //***  explosion event (end)
                addTankDowngradedByDamage(events, tank, bullet);
                spawnPowerUp = false;
            } else {
                engine.explodeEntity(events, tank);

                Tank bulletSource = bullet.getParent();
                if (bulletSource != null) {
                    if (bulletSource.getType() == EntityType.TANK) {
                        engine.notifyAction(new TankDestroyedEvent(tank, bulletSource));
                    }
                }
            }
        }
        // Bullets without a parent are recorded with assailant -1.
        int causedById = OptionalValue.ofNullable(bullet.getParent())
                .map(EntityIdExtractor.INSTANCE)
                .orElse(-1);
        AttackHistoryRecord record = new AttackHistoryRecord(causedById, beforeTankType, TankType.fromCode(tank.getSubType()),
                lostShipPowerUp, tank.isDestroyed());
        // Must be added before scoring, because addScoreAndKilledTank reads this as the last
        // record.
        tank.addAttackHistoryRecord(record);
        if (record.isDestroyed()) {
            addScoreAndKilledTank(engine, events, tank);
        }

        // Only destroyed tanks leave spawnPowerUp true. Even then a power-up appears in 75% of
        // kills.
        if (spawnPowerUp) {
            if (MathUtils.randomBoolean(0.75f)) {
                spawnPowerUpIfPossible(engine, events);
            }
        }
    }
}
