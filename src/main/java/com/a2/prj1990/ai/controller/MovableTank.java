/*
 * Shared tank mechanics for controllers: held direction input, per-tick movement, firing and timed
 * status flags. startMove, endMove and setDirection keep a deque of held directions whose head is
 * the current direction. Once per tick, update prunes finished bullets, ends invulnerability,
 * frozen and spawning states when their time is up, moves the entity with terrain, staff and
 * ice-sliding effects, and counts down the reload time that fire sets. State lives across calls in
 * the move deque, the bullet list and the timers, so fire becomes available again only while
 * update keeps being called.
 */
package com.a2.prj1990.ai.controller;

import com.a2.prj1990.f.t.game.AngleEvent;
import com.a2.prj1990.f.t.game.EntityActionEvent;
import com.a2.prj1990.f.t.game.EntityFloatingEvent;
import com.a2.prj1990.f.t.game.EntityFrozenEvent;
import com.a2.prj1990.f.t.game.EntityInvulnerabilityEvent;
import com.a2.prj1990.f.t.game.EntityMovingEvent;
import com.a2.prj1990.f.t.game.EntitySpawningEvent;
import com.a2.prj1990.board.Block;
import com.a2.prj1990.board.Direction;
import com.a2.prj1990.board.EventList;
import com.a2.prj1990.board.TimedInvulnerability;
import com.a2.prj1990.f.y.controller.AbstractController;
import com.a2.prj1990.f.y.controller.ControllerHelper;
import com.a2.prj1990.ai.behavior.ForwardMoveBehavior;
import com.a2.prj1990.f.y.engine.GameEngine;
import com.a2.prj1990.format.board.entity.BulletType;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.TankType;
import com.a2.prj1990.format.function.ChainablePredicate;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

/**
 * Базовый класс для всех управляемых броневых единиц. Обеспечивает возможность танкам двигаться,
 * смотреть и перемещаться. А также имеет имеет "базовую" турель для стрельбы.
 */


public class MovableTank extends AbstractController implements TimedInvulnerability {

    /**
     * Held directions with the most recently started one at the head, so releasing the newest one
     * falls back to the one held before it.
     */
    private final Deque<Direction> move = new ArrayDeque<>();
    /**
     * Bullets fired by this tank that are still alive in the world; its size is checked against
     * the type's maximum in canFire.
     */
    private final ArrayList<Entity> bullets = new ArrayList<>();
    /**
     * Direction used on the last moving tick; it drives angle events, the orientation-change check
     * and the direction of ice sliding.
     */
    private Direction previousDirection = Direction.NONE;
    /**
     * Remaining reload time; fire sets it and update counts it down to exactly 0, which canFire
     * requires.
     */
    private float timeFire = 0f;
    /**
     * Remaining slide after stopping on ice; set to 0.25 in update and counted down there.
     */
    private float timeSlidingOnIce = 0f;
    private float timeSpawning = 0f;

    /**
     * Both accumulate dt while the matching entity flag is set, and update ends that state once
     * the sum reaches 5.
     */
    private float timeFrozen = 0f;
    private float timeInvulnerability = 0f;

    /**
     * Скорректировать вектор движения.
     * @param vector Исходный вектор.
     */
    public static void correctVector(Vector2 vector) {
        // Each component is replaced through MathUtils.q; isPossibleToMove and update call this
        // when a move changes orientation.
        vector.i = MathUtils.q(vector.i);
        vector.j = MathUtils.q(vector.j);
    }

    /**
     * Получить скорось пули танка.
     * @return Скорось пули.
     */
    private float getBulletSpeed() {
        return TankType.fromCode(getEntity().getSubType()).getBulletSpeed();
    }

    /**
     * Получить тип пули танка.
     * @return Тип пуль.
     */
    private BulletType getBulletType() {
        return TankType.fromCode(getEntity().getSubType()).getBulletType();
    }

    /**
     * Получить максимально доступное количество пуль.
     * @return Количество.
     */
    private int getMaxBullets() {
        return TankType.fromCode(getEntity().getSubType()).getMaxBullets();
    }

    /**
     * Получить время перезарядки.
     * @return Время перезарядки.
     */
    private float getReloadTime() {
        // A destroyed staff of the tank's team multiplies reload time by 4, so 0.5 becomes 2.0; a
        // missing staff leaves it unchanged.
        var tankType = TankType.fromCode(getEntity().getSubType());
        var reloadTime = tankType.getReloadTime();
        var staff = getEngine().getWorld().getStaff(getEntity().getTeam()).orElse(null);
        if (staff != null && staff.isDestroyed()) {
            reloadTime *= 4f;
        }
        return reloadTime;

    }

    /**
     * Проверить "поражена" ли команда танка.
     * @return {@code true} -- если команда поражена, иначе {@code false}.
     */
    private boolean isDefeated() {
        var world = getEngine().getWorld();
        var team = getEntity().getTeam();
        // A tank with a null team is never treated as defeated.
        return team != null && world.getDefeatedTeams().contains(team);
    }

    /**
     * Проверить двигается ли танк.
     * @return {@code true} -- если танк двигается, иначе {@code false}.
     */
    private boolean isMoving() {
        return !move.isEmpty();
    }

    /**
     * Проверить находится ли танк в определенном блоке.
     * @param object Объект(танк).
     * @param predicate Условие.
     * @return {@code true} -- если предикат выполнен, иначе {@code false}.
     */
    private boolean isOnBlock(Entity object, ChainablePredicate<Block> predicate) {
        // Tests the four tiles around the truncated position: for position (3.5, 2.2) these are
        // (2,1), (2,2), (3,1) and (3,2); one match is enough.
        var position = object.position;
        var x = (int) position.i;
        var y = (int) position.j;
        var ox = x - 1;
        var oy = y - 1;
        var world = getEngine().getWorld();
        var blocks = new Block[]{
            world.getBlock(ox, oy),
            world.getBlock(ox, y),
            world.getBlock(x, oy),
            world.getBlock(x, y),
        };
        return predicate.test(blocks[0])
            || predicate.test(blocks[1])
            || predicate.test(blocks[2])
            || predicate.test(blocks[3]);
    }

    /**
     * Проверить находится ли танк на скользких блоках.
     * @param object Объект(танк).
     * @return {@code true} -- если объект находится на блоке, иначе {@code false}.
     */
    private boolean isOnIce(Entity object) {
        return isOnBlock(object, FrostPredicate.INSTANCE);
    }

    /**
     * Проверить находится ли танк на дорожных блоках.
     * @param object Объект(танк).
     * @return {@code true} -- если объект находится на блоке, иначе {@code false}.
     */
    private boolean isOnRoad(Entity object) {
        return isOnBlock(object, RoadPredicate.INSTANCE);
    }

    /**
     * Проверить находится ли танк на песчаных блоков.
     * @param object Объект(танк).
     * @return {@code true} -- если объект находится на блоке, иначе {@code false}.
     */
    private boolean isOnSand(Entity object) {
        return isOnBlock(object, SandPredicate.INSTANCE);
    }

    /**
     * Проверить возможность произвести выстрел.
     * @return {@code true} -- если танк может быть произведен выстрел, иначе {@code false}.
     */
    protected boolean canFire() {
        // All four must hold: the entity is alive, fewer tracked bullets than the type's maximum,
        // reload at exactly 0, and the team not defeated.
        return !getEntity().isDestroyed()
            && bullets.size() < getMaxBullets()
            && timeFire == 0f
            && !isDefeated();
    }

    /**
     * Codes 1 to 4 release LEFT, RIGHT, UP and DOWN; other codes, or releasing a direction that is
     * not held, change nothing.
     */
    public void endMove(int code) {
        switch (code) {
            case 1: {
                move.remove(Direction.LEFT);
                break;
            }
            case 2: {
                move.remove(Direction.RIGHT);
                break;
            }
            case 3: {
                move.remove(Direction.UP);
                break;
            }
            case 4: {
                move.remove(Direction.DOWN);
                break;
            }
            default:
                break;
        }
    }

    public void fire() {
        if (!canFire()) {
            return;
        }
        var entity = getEntity();
        var diff = new Vector2();
        // The spawn position is an offset built from 0.25, the entity angle and its size, combined
        // with the entity position; the bullet keeps the tank's angle.
        diff.q(0.25f, 0).m(entity.getAngle());
        diff.p(entity.size);
        final Vector2 position = diff;
        position.c(entity.position);
        // The bullet gets a fresh engine id, this tank as parent and its team, and is driven by a
        // ForwardMoveBehavior at the type's bullet speed.
        var bullet = new Entity(EntityType.BULLET, getBulletType().getCode(),
            getEngine().getIdGenerator().nextId(), position.i, position.j, entity.getAngle());
        bullet.setParent(entity);
        bullet.setTeam(entity.getTeam());
        var controller = new ForwardMoveBehavior(getBulletSpeed());
        getEngine().addEntity(bullet);
        getEngine().bind(bullet.getEntityId(), controller);
        // Tracking the bullet counts it against getMaxBullets until update prunes it, and the
        // reload starts now.
        bullets.add(bullet);
        timeFire = getReloadTime();
    }

    public Direction getDirection() {
        return move.isEmpty() ? Direction.NONE : move.peek();
    }

    @Override
    public int getEntityId() {
        return ControllerHelper.entityIdOf(this);
    }

    @Override
    public float getTimeInvulnerability() {
        return timeInvulnerability;
    }

    @Override
    public boolean isV2Movement() {
        return ControllerHelper.isV2Movement(this);
    }

    /**
     * No executor work of its own; AiTank adds its behavior's.
     */
    @Override
    public void runOnExecutor(ExecutorService executorService) {

    }

    /**
     * Replaces all held directions with d alone, or leaves none when d is NONE.
     */
    public void setDirection(Direction d) {
        move.clear();
        if (d != Direction.NONE) {
            move.push(d);
        }
    }

    @Override
    public void setTimeInvulnerability(float timeInvulnerability) {
        this.timeInvulnerability = timeInvulnerability;
    }

    /**
     * Codes 1 to 4 press LEFT, RIGHT, UP and DOWN, and a direction already held keeps its place.
     * Example: pressing 1 then 3 makes UP the head; endMove(3) returns getDirection to LEFT.
     */
    public void startMove(int code) {
        switch (code) {
            case 1: {
                if (move.contains(Direction.LEFT)) {
                    return;
                }
                move.push(Direction.LEFT);
                break;
            }
            case 2: {
                if (move.contains(Direction.RIGHT)) {
                    return;
                }
                move.push(Direction.RIGHT);
                break;
            }
            case 3: {
                if (move.contains(Direction.UP)) {
                    return;
                }
                move.push(Direction.UP);
                break;
            }
            case 4: {
                if (move.contains(Direction.DOWN)) {
                    return;
                }
                move.push(Direction.DOWN);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        // Clearing both the held directions and previousDirection makes a rebound tank start
        // still, and its first move emits a fresh angle event.
        var direction = Direction.NONE;
        setDirection(direction);
        previousDirection = direction;
    }

    @Override
    public void update(float dt, EventList events) {
        final Entity entity = getEntity();
        // Dead bullets, and those the collision handlers took off the world, are pruned before
        // anything else, so free bullet slots are current.
        if (!bullets.isEmpty()) {
            var pendingRemoval = bullets.iterator();
            while (pendingRemoval.hasNext()) {
                var bullet = pendingRemoval.next();
                if (!bullet.isAlive() || !getEngine().getWorld().getEntities().contains(bullet)) {
                    pendingRemoval.remove();
                }
            }
        }
        // Invulnerability ends once 5 has accumulated or at once when the entity is destroyed,
        // with an event reporting false.
        if (entity.isInvulnerability()) {
            this.timeInvulnerability += dt;
            if (timeInvulnerability >= 5f || entity.isDestroyed()) {
                this.timeInvulnerability = 0f;
                entity.setInvulnerability(false);
                var event = new EntityInvulnerabilityEvent();
                event.setId(entity.getEntityId());
                event.setInvulnerability(false);
                events.add(event);
            }
        }
        // Frozen follows the same limit of 5 and the same destroy rule; while frozen the movement
        // step below does not move the entity.
        if (entity.isFrozen()) {
            timeFrozen += dt;
            if (timeFrozen >= 5f || entity.isDestroyed()) {
                timeFrozen = 0f;
                entity.setFrozen(false);
                var event = new EntityFrozenEvent();
                event.setId(entity.getEntityId());
                event.setFrozen(false);
                events.add(event);
            }
        }
        // Spawning ends once more than 0.5 has accumulated, but the return skips movement, the
        // reload countdown and the destroyed cleanup on every spawning tick, including the one
        // where it ends.
        if (entity.isSpawning()) {
            timeSpawning += dt;
            if (timeSpawning > 0.5f) {
                timeSpawning = 0f;
                entity.setSpawning(false);
                var event = new EntitySpawningEvent();
                event.setId(entity.getEntityId());
                event.setSpawning(false);
                events.add(event);
            }
            return;
        }
        // Destroyed tanks and tanks of a defeated team go to the else branch instead.
        if (!entity.isDestroyed() && !isDefeated()) {
            if (isMoving()) {
                // A held direction cancels any slide, so input takes over from ice sliding.
                timeSlidingOnIce = 0f;
            }
            if (isMoving() || timeSlidingOnIce > 0) {
                // For base speed 2: on road 2 × 1.3 = 2.6, on sand 2 × 0.7 = 1.4, on both 2 × 1.0
                // = 2; a destroyed own staff halves the base speed except while sliding, and the
                // factor is passed to MathUtils.c with 0.25 and 2.
                var baseSpeed = TankType.fromCode(getEntity().getSubType()).getTankSpeed();
                var staff = getEngine().getWorld().getStaff(getEntity().getTeam()).orElse(null);
                if (staff != null && staff.isDestroyed() && timeSlidingOnIce <= 0) {
                    baseSpeed *= 0.5f;
                }
                var speedOnBlock = 1f;
                if (isOnRoad(entity)) {
                    speedOnBlock = 1.3f;
                }
                if (isOnSand(entity)) {
                    speedOnBlock -= 0.3f;
                }
                speedOnBlock = MathUtils.c(speedOnBlock, 0.25f, 2f);
                var actualSpeed = baseSpeed * speedOnBlock;
                Direction motionDirection;
                // While sliding, motion continues in previousDirection and the slide time runs
                // down to 0; otherwise the held direction is used.
                if (timeSlidingOnIce > 0f) {
                    timeSlidingOnIce -= dt;
                    if (timeSlidingOnIce < 0f) {
                        timeSlidingOnIce = 0f;
                    }
                    motionDirection = previousDirection;
                } else {
                    motionDirection = getDirection();
                }
                var distance = motionDirection.getVector();
                distance.o(actualSpeed * dt);
                var directionChanged = false;
                // An angle event goes out on any change of direction, but directionChanged is set
                // only for a turn between horizontal and vertical, where the new position passes
                // through correctVector before the move.
                if (motionDirection != previousDirection) {
                    if (motionDirection.isHorizontal() && previousDirection.isVertical()
                        || motionDirection.isVertical() && previousDirection.isHorizontal()) {
                        directionChanged = true;
                    }
                    previousDirection = motionDirection;
                    float angle = motionDirection.getAngle();
                    var angleEvent = new AngleEvent();
                    angleEvent.setId(entity.getEntityId());
                    angleEvent.setAngle(angle);
                    events.add(angleEvent);
                    entity.setAngle(angle);
                }
                // A frozen tank does not move and loses any slide; leaving ice also ends a slide
                // early.
                if (!entity.isFrozen()) {
                    distance.c(entity.position);
                    if (directionChanged) {
                        correctVector(distance);
                    }
                    GameEngine.intelliMove(events, entity, distance);
                    if (timeSlidingOnIce > 0f && !isOnIce(entity)) {
                        timeSlidingOnIce = 0f;
                    }
                } else {
                    timeSlidingOnIce = 0f;
                }
            }
            // The entity's moving flag follows the held directions, with an event on each change.
            // Stopping on ice also emits an action event with code 4 and starts a 0.25 slide that
            // the next ticks apply in previousDirection.
            if (entity.isMoving() != isMoving()) {
                entity.setMoving(isMoving());
                var event = new EntityMovingEvent();
                event.setId(entity.getEntityId());
                event.setMoving(entity.isMoving());
                events.add(event);
                if (!entity.isMoving() && isOnIce(entity)) {
                    var EntityActionEvent = new EntityActionEvent();
                    EntityActionEvent.setProducerId(entity.getEntityId());
                    EntityActionEvent.setEvent((byte) 4);
                    events.add(EntityActionEvent);
                    timeSlidingOnIce = 0.25f;
                }
            }
            // Reload counts down only here, so it stalls while spawning, destroyed or defeated.
            if (timeFire > 0f) {
                timeFire -= dt;
                if (timeFire < 0f) {
                    timeFire = 0f;
                }
            }
        } else {
            // Held input is dropped, and the moving and floating flags are cleared, each with an
            // event only when it actually changes.
            move.clear();
            if (entity.isMoving()) {
                entity.setMoving(false);
                var event = new EntityMovingEvent();
                event.setId(entity.getEntityId());
                event.setMoving(entity.isMoving());
                events.add(event);
            }
            if (entity.isFloating()) {
                entity.setFloating(false);
                var event = new EntityFloatingEvent();
                event.setId(entity.getEntityId());
                event.setFloating(false);
                events.add(event);
            }
        }
    }
}
