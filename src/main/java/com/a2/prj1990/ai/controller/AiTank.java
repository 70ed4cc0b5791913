/*
 * Drives a computer-controlled tank on top of MovableTank's movement and firing. Each update
 * advances a looping fire timer that calls fire, lets the current Behavior act, then runs the base
 * tank update and, if enabled, emits visualization data. The Behavior is picked in the constructor
 * from the v2ai flag and can be replaced through setBehavior. Behaviors can call back into
 * isPossibleToMove to test tiles and into searchTarget to choose a target among all world entities
 * filtered by canBeTarget.
 */
package com.a2.prj1990.ai.controller;

import com.a2.prj1990.f.t.game.VisualizationEvent;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.board.Block;
import com.a2.prj1990.board.Direction;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.GridPoint;
import com.a2.prj1990.board.VisualizationData;
import com.a2.prj1990.f.y.controller.ControllerHelper;
import com.a2.prj1990.controller.tank.ai.AiControllerAdapter;
import com.a2.prj1990.controller.tank.ai.ProcedureAiController;
import com.a2.prj1990.f.y.e0.sensor.TileType;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.TankType;
import com.a2.prj1990.f.timer.Timer;
import com.a2.prj1990.f.timer.TimerMode;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Класс, реализующий управление ботом.
 */
public class AiTank extends MovableTank implements Controller {

    private static final Logger LOGGER = LogManager.getLogger(AiTank.class);
    /**
     * Fixed at construction: true selects a ProcedureAiController wrapped in an
     * AiControllerAdapter, false a RandomMoveBehavior.
     */
    private final boolean v2ai;

    /**
     * Таймер для работы турели.
     */
    private final Timer<Void> fireTrigger = Timer.fromRunnable(this::fire);
    /**
     * Типа текущего поведения танка.
     */
    private Behavior behavior;

    public AiTank(boolean v2ai) {
        // Field initializers run before this body, so the timer already exists here; it loops, and
        // fire sets a new interval on every trigger, so shots are not spaced at a fixed period.
        this.fireTrigger.setTriggerTime(getFireTriggerTime());
        this.fireTrigger.setMode(TimerMode.LOOP);
        this.v2ai = v2ai;
        this.behavior = v2ai ? new AiControllerAdapter(new ProcedureAiController(this))
            : new RandomMoveBehavior(this, true);
    }

    /**
     * Проверить объект на возможность его уничтожения.
     *
     * @param enemy Объект.
     * @return {@code true} -- если объект может быть уничтожен (стать целью), в противном случае {@code false}.
     */
    private boolean canBeTarget(Entity enemy, boolean powerUp, boolean useStaff) {
        // Rejects entities of the same team (compared with ==, so two null teams also match),
        // destroyed ones and invulnerable ones; of the rest, tanks always qualify, power-ups only
        // when powerUp is set and staffs only when useStaff is set.
        var team = getEntity().getTeam();
        var useKilling = enemy.getTeam();
        if (team == useKilling) {
            return false;
        }
        if (enemy.isDestroyed()) {
            return false;
        }
        if (enemy.isInvulnerability()) {
            return false;
        }
        return enemy.getType() == EntityType.TANK
            || (powerUp && enemy.getType() == EntityType.POWER_UP)
            || (useStaff && enemy.getType() == EntityType.STAFF);
    }

    /**
     * Проверить, может ли танк проехать через блок.
     *
     * @param block Блок.
     * @return {@code true} -- если танк может проехать через блок, в противном случае {@code false}.
     */
    private boolean canGoThrough(Block block) {
        // Passable blocks return at once. Otherwise steel and barriers block, brick counts as
        // passable, stone depends on whether this tank type's bullet can destroy stone, and water
        // on whether the tank is floating; any other block type throws, so a new block type needs
        // a case here.
        if (block.isPassable()) {
            return true;
        }
        switch (block.getBlockType()) {
            case STEEL:
            case BARRIER:
                return false;
            case STONE:
                return TankType.fromCode(getEntity().getSubType()).getBulletType().canDestroyStone();
            case BRICK:
                return true;
            case WATER:
                return getEntity().isFloating();
            default:
                throw new IllegalArgumentException("Unsupported block: " + (int) block.getType());
        }
    }

    /**
     * Получить время перезарядки турели.
     *
     * @return Время перезарядки.
     */
    private float getFireTriggerTime() {
        // Comes from MathUtils.m with 0.1 and 0.8 and is recomputed on every call, once in the
        // constructor and again on each fire.
        return MathUtils.m(0.1f, 0.8f);
    }

    /**
     * Получить параметры визуализации танка бота.
     *
     * @return Коллекция параметров визуализации.
     */
    private Map<String, String> getVisualizationProperties() {
        // A destroyed tank gets an empty map. Otherwise the behavior's properties go in first and
        // possibleDirections is written after them, so it replaces a behavior key of that name;
        // its value joins with commas each entry of Direction.DIRECTIONS for which
        // isPossibleToMove holds.
        var visualizationProperties = new HashMap<String, String>();
        if (getEntity().isDestroyed()) {
            return visualizationProperties;
        }
        if (this.behavior != null) {
            visualizationProperties.putAll(this.behavior.getVisualizationProperties());
        }
        var possibleDirections = new ArrayList<Direction>();
        for (Direction direction : Direction.DIRECTIONS) {
            if (isPossibleToMove(direction)) {
                possibleDirections.add(direction);
            }
        }
        visualizationProperties.put("possibleDirections", StringUtils.join(possibleDirections, ','));
        return visualizationProperties;
    }

    /**
     * Отправить сообщение для визуализации параметров визуализации.
     *
     * @param events Коллекий событий.
     */
    private void sendVisualizationProperties(EventList events) {
        var visualizationProperties = getVisualizationProperties();
        var visualizationInfo = new VisualizationData();
        visualizationInfo.setProperties(visualizationProperties);
        var event = new VisualizationEvent();
        event.setId(getEntity().getEntityId());
        event.setVisualization(visualizationInfo);
        events.add(event);
    }

    /**
     * Отправить сообщение для визуализации параметров танка бота.
     *
     * @param events Коллекий событий.
     */
    private void sendVisualizationPropertiesIfNecessary(EventList events) {
        // The property is read on every call; BooleanUtils.toBoolean gives false when it is unset,
        // so the per-direction isPossibleToMove checks run only when the property is turned on.
        var enableVisualizationEvents = BooleanUtils.toBoolean(System.getProperty("com.a2.prj1990.common.enableVisualizationEvents"));
        if (enableVisualizationEvents) {
            sendVisualizationProperties(events);
        }
    }

    /**
     * Обновить состояние бота.
     *
     * @param dt Время с прошлого тика.
     * @param events Коллекий событий.
     */
    private void updateAi(float dt, EventList events) {
        // Advancing the timer may call fire; a null behavior is skipped.
        fireTrigger.update(dt);

        if (behavior != null) {
            behavior.update(dt, events);
        }
    }

    @Override
    public void fire() {
        // The interval is reset before delegating, so the timer gets a fresh value even when the
        // base fire refuses the shot because canFire is false.
        fireTrigger.setTriggerTime(getFireTriggerTime());
        super.fire();
    }

    @Override
    public int getEntityId() {
        return ControllerHelper.entityIdOf(this);
    }

    /**
     * Finds the tiles the tank's box would cover at a position shifted toward moveDirection and
     * returns false on the first tile it may not enter.
     */
    public boolean isPossibleToMove(Direction moveDirection) {
        var position = getEntity().position;
        var size = getEntity().size;
        var currentDirection = getDirection();

        var translation = new Vector2();
        moveDirection.getVector(translation);
        translation.o(0.001f);
        var newPosition = new Vector2();
        newPosition.s(position);
        // Correcting only when the orientation changes matches update, which applies correctVector
        // when a move turns between horizontal and vertical.
        if (!moveDirection.isSameOrientation(currentDirection)) {
            MovableTank.correctVector(newPosition);
        }
        newPosition.c(translation);

        var corner1 = new Vector2(size);
        corner1.o(-0.5f);
        corner1.c(newPosition);
        var corner2 = new Vector2(corner1);
        corner2.c(size);
        // A cast to int truncates toward zero, so a negative coordinate is stepped down one to
        // reach the tile it lies in: -0.3 truncates to 0 and becomes -1.
        int x1 = (int) corner1.i;
        var x1i = x1;
        if (corner1.i < 0) {
            x1i--;
        }
        int y1 = (int) corner1.j;
        var y1i = y1;
        if (corner1.j < 0) {
            y1i--;
        }
        // For the far corner the index drops by one when the coordinate lies within 1e-5 of a tile
        // edge, so a box ending at 3.0 covers tiles up to 2, not 3.
        int x2 = (int) corner2.i;
        var x2i = x2;
        if (Math.abs(corner2.i - x2) < 1.0e-5f) {
            //shift to lower point if current point with edge points to the next tile,
            //but new point is in the current tile
            x2i--;
        }
        int y2 = (int) corner2.j;
        var y2i = y2;
        if (Math.abs(corner2.j - y2) < 1.0e-5f) {
            y2i--;
        }
        var p1 = new GridPoint(x1i, y1i);
        var p2 = new GridPoint(x2i, y2i);
        // The rectangle is cut to its leading edge: UP and RIGHT keep only the row or column at p2
        // (the larger index), DOWN and LEFT only the one at p1, and NONE keeps the whole
        // rectangle.
        switch (moveDirection) {
            case UP: {
                p1.y = p2.y;
                break;
            }
            case RIGHT: {
                p1.x = p2.x;
                break;
            }
            case DOWN: {
                p2.y = p1.y;
                break;
            }
            case LEFT: {
                p2.x = p1.x;
                break;
            }
            case NONE: {
                break;
            }
            default:
                throw new BaseException("Unsupported direction: " + moveDirection);
        }

        var team = getEntity().getTeam();
        var id = getEntity().getEntityId();
        // Every tile must pass canGoThrough. Inside the scm map, a tile marked as this team's
        // staff blocks, and a tile marked as a tank of this team blocks unless its id is this
        // tank's own; enemy tanks and staffs do not block here, and tiles outside the map are
        // judged by their block alone.
        for (int i = p1.getX(); i <= p2.getX(); i++) {
            for (int j = p1.getY(); j <= p2.getY(); j++) {
                var block = getEngine().getWorld().getBlock(i, j);
                if (!canGoThrough(block)) {
                    return false;
                }
                var scm = getEngine().getScm();
                if (scm.isInsideMap(i, j)) {
                    var node = scm.get(i, j);
                    var type = node.getType();
                    if (type == TileType.ENTITY_STAFF) {
                        if (node.getTeam() == team) {
                            return false;
                        }
                    } else if (type == TileType.ENTITY_TANK) {
                        var nodeTeam = node.getTeam();
                        var ownerId = node.getEntityId();
                        if (nodeTeam == team && ownerId != id) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean isV2Movement() {
        return ControllerHelper.isV2Movement(this);
    }

    public boolean isV2ai() {
        return v2ai;
    }

    @Override
    public void runOnExecutor(ExecutorService executorService) {
        super.runOnExecutor(executorService);
        // MovableTank's runOnExecutor does nothing, so the behavior is the only part that receives
        // the executor.
        this.behavior.runOnExecutor(executorService);
    }

    /**
     * Keeps, among entities accepted by canBeTarget, the one with the smallest position.f value
     * against this tank's position; ties keep the earlier entity, and no match yields an empty
     * OptionalValue.
     */
    public OptionalValue<Entity> searchTarget(boolean findStaff) {
        if (LOGGER.isTraceEnabled()) {
            LOGGER.trace("Search a target");
        }
        var world = getEngine().getWorld();
        var rules = world.getWorldRules();
        Entity targetTank = null;
        // Staffs are considered only when findStaff is set and MathUtils.p returns true for
        // staffOdds, which is 0.75 for AI_FAST tanks and 0.2 for the rest; power-ups follow the
        // world rules.
        var staffOdds = 0.2f;
        if (getEntity().getSubType() == TankType.AI_FAST.getCode()) {
            staffOdds = 0.75f;
        }
        var useStaff = findStaff && MathUtils.p(staffOdds);
        var usePowerUp = rules.isAiCanTakePowerUpsOrDefault();
        for (var enemy : world.getEntities()) {
            if (!canBeTarget(enemy, usePowerUp, useStaff)) {
                continue;
            }
            if (targetTank == null || enemy.position.f(getEntity().position) < targetTank.position.f(getEntity().position)) {
                targetTank = enemy;
            }
        }
        return OptionalValue.ofNullable(targetTank);
    }

    @Override
    public void setBehavior(Behavior newBehavior) {
        // Logging reads newBehavior's class, so newBehavior must not be null; the next update
        // already uses it.
        LOGGER.trace("Changing the behavior to '{}'", newBehavior.getClass().getSimpleName());
        this.behavior = newBehavior;
    }

    @Override
    public void update(float dt, EventList events) {
        // A destroyed tank skips its timer and behavior but still runs the base update, which
        // clears its movement once spawning is over; visualization is sent last so it reflects
        // this tick's final state.
        if (!getEntity().isDestroyed()) {
            updateAi(dt, events);
        }

        super.update(dt, events);
        sendVisualizationPropertiesIfNecessary(events);
    }
}
