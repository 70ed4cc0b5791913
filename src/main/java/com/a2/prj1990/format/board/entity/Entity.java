/*
 * Mutable state of one board object such as a tank, bullet or power-up: identity and type, owner
 * or team, geometry, status flags, armor and scores, plus lists of consumed power-ups, attacks
 * taken and entities destroyed. It is built either from a network state snapshot or from a type
 * and coordinates, then changed through setters and add methods. An owning player, when set,
 * decides the team, and setTeam refuses to contradict it.
 */
package com.a2.prj1990.format.board.entity;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.y.controller.Controller;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * <p>
 * An entity on a game board. Key properties include:
 * <ul>
 *     <li>An entity may have a player as an owner</li>
 *     <li>An entity may have a standalone team not belonging to any player</li>
 * </ul>
 * </p>
 */
public class Entity {

    /**
     * -1 marks the absence of an id; EntityState.setEntity uses the same -1 for an entity with no
     * player.
     */
    public static final int NOT_ID = -1;

    /**
     * The three vectors are final references created per entity, so no two entities share them;
     * position is the centre of the entity's box, as BlockRect.fromEntity reads it.
     */
    public final Vector2 position;
    public final Vector2 size;
    public final Vector2 velocity;

    /**
     * No setter exists for entityId or type, so both stay as constructed.
     */
    private final int entityId;
    /**
     * Entries go in only through the add methods, which reject null; consumed power-ups and
     * destroyed entities can be cleared, while attack history has no clear method here.
     */
    private final List<PowerUpType> consumedPowerUps;
    private final List<AttackRecord> attackHistory;
    private final List<EntityState> destroyedEntities;
    private final EntityType type;
    private int subType;
    /**
     * Held for entities without a player; getTeam ignores it while a player is set.
     */
    private Team team;
    private Player player;
    private float angle;
    private boolean alive;
    private boolean moving;
    private boolean invulnerability;
    private boolean destroyed;
    private boolean frozen;
    private boolean spawning;
    private boolean floating;
    private boolean removeWhenDestroyed;
    private int armor;
    private boolean flashing;
    private int score;
    private int successScore;
    private Controller controller;
    private Entity parent;

    /**
     * Constructs an entity given its state.
     * @param entityState the initial state
     */
    public Entity(com.a2.prj1990.f.net.event.EntityState entityState) {
        entityId = entityState.getEntityId();
        type = entityState.getType();
        subType = entityState.getSubType();
        team = entityState.getTeam();
        player = entityState.getPlayer();
        // Position and size are new Vector2 objects built from the state's vectors rather than the
        // state's own instances.
        position = new Vector2(entityState.position);
        size = new Vector2(entityState.size);
        // Velocity is not read from the state; it starts as a new vector, and the lists below
        // start empty with controller and parent unset.
        velocity = new Vector2();
        angle = entityState.getAngle();
        alive = entityState.isAlive();
        moving = entityState.isMoving();
        invulnerability = entityState.isInvulnerability();
        destroyed = entityState.isDestroyed();
        frozen = entityState.isFrozen();
        spawning = entityState.isSpawning();
        floating = entityState.isFloating();
        removeWhenDestroyed = false;
        armor = entityState.getArmor();
        flashing = entityState.isFlashing();
        score = entityState.getScore();
        successScore = entityState.getSuccessScore();
        consumedPowerUps = new ArrayList<>();
        attackHistory = new ArrayList<>();
        destroyedEntities = new ArrayList<>();
        controller = null;
        parent = null;
    }

    public Entity(EntityType type, int subType, int entityId, float x, float y,
            float angle) {
        this.entityId = entityId;
        this.type = type;
        this.subType = subType;
        this.team = null;
        this.player = null;
        this.position = new Vector2(x, y);
        this.size = new Vector2();
        // Size comes from the type's default, e.g. 2x2 for a tank or 1x1 for a bullet; team and
        // player start null, so getTeam returns null until one is set.
        EntityType.getSize(type, size);
        this.velocity = new Vector2();
        this.angle = angle;
        // A freshly built entity is alive and not destroyed, with every other flag off and armor
        // and both scores at zero.
        this.alive = true;
        this.moving = false;
        this.invulnerability = false;
        this.destroyed = false;
        this.frozen = false;
        this.spawning = false;
        this.floating = false;
        this.removeWhenDestroyed = false;
        armor = 0;
        this.flashing = false;
        this.score = 0;
        this.successScore = 0;
        this.consumedPowerUps = new ArrayList<>();
        this.attackHistory = new ArrayList<>();
        this.destroyedEntities = new ArrayList<>();
        this.controller = null;
        this.parent = null;
    }

    public void addAttackHistoryRecord(AttackRecord record) {
        Objects.requireNonNull(record, "record cannot be null");
        attackHistory.add(record);
    }

    public void addConsumedPowerUp(PowerUpType powerUp) {
        Objects.requireNonNull(powerUp, "powerUp cannot be null");
        consumedPowerUps.add(powerUp);
    }

    public void addDestroyedEntity(EntityState destroyedEntity) {
        Objects.requireNonNull(destroyedEntity, "destroyedEntity cannot be null");
        destroyedEntities.add(destroyedEntity);
    }

    public void clearConsumedPowerUps() {
        consumedPowerUps.clear();
    }

    public void clearDestroyedEntities() {
        destroyedEntities.clear();
    }

    public float getAngle() {
        return angle;
    }

    public int getArmor() {
        return armor;
    }

    /**
     * Read-only view: callers see later additions but cannot add or remove through it.
     */
    public List<AttackRecord> getAttackHistory() {
        return Collections.unmodifiableList(attackHistory);
    }

    public List<PowerUpType> getConsumedPowerUps() {
        return Collections.unmodifiableList(consumedPowerUps);
    }

    public Controller getController() {
        return controller;
    }

    public List<EntityState> getDestroyedEntities() {
        return Collections.unmodifiableList(destroyedEntities);
    }

    public int getEntityId() {
        return entityId;
    }

    public Entity getParent() {
        return parent;
    }

    /**
     * An absent player gives an empty OptionalValue rather than null.
     */
    public OptionalValue<Player> getPlayer() {
        return OptionalValue.ofNullable(player);
    }

    public int getScore() {
        return score;
    }

    public int getSubType() {
        return subType;
    }

    public int getSuccessScore() {
        return successScore;
    }

    /**
     * E.g. an entity given team A and later a player on team B reports B.
     */
    public Team getTeam() {
        if (player != null) {
            return player.getTeam();
        }
        return team;
    }

    public EntityType getType() {
        return type;
    }

    public boolean hasController() {
        return controller != null;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isFlashing() {
        return flashing;
    }

    public boolean isFloating() {
        return floating;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public boolean isInvulnerability() {
        return invulnerability;
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isRemoveWhenDestroyed() {
        return removeWhenDestroyed;
    }

    public boolean isSpawning() {
        return spawning;
    }

    public boolean isTank() {
        return type == EntityType.TANK;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setArmor(int armor) {
        this.armor = armor;
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void setFlashing(boolean flashing) {
        this.flashing = flashing;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public void setInvulnerability(boolean invulnerability) {
        this.invulnerability = invulnerability;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public void setParent(Entity parent) {
        this.parent = parent;
    }

    /**
     * No team check happens here, unlike setTeam; the player's team simply takes precedence in
     * getTeam.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setRemoveWhenDestroyed(boolean removeWhenDestroyed) {
        this.removeWhenDestroyed = removeWhenDestroyed;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSpawning(boolean spawning) {
        this.spawning = spawning;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Stores the value's code, e.g. TankType.HEAVY becomes 3 and PowerUpType.SHIP becomes 4; null
     * throws NullPointerException.
     */
    public void setSubType(Coded subType) {
        Objects.requireNonNull(subType, "subType cannot be null");
        this.subType = subType.getCode();
    }

    public void setSuccessScore(int successScore) {
        this.successScore = successScore;
    }

    public void setTeam(Team team) {
        // Teams are compared by reference and a mismatch throws BaseException; with no player any
        // team, including null, is accepted.
        if (player != null && player.getTeam() != team) {
            throw new BaseException(
                    "An attempt to set a team to the entity different from the player's team: " +
                            team + ", but the player's team is " + player.getTeam());
        }
        this.team = team;
    }

    /**
     * With a player the text gives id, player id in brackets, the player's team, username and
     * type; without one, id, stored team and type.
     */
    @Override
    public String toString() {
        if (player != null) {
            return String.format(Locale.getDefault(), "%d: [%d] %s - %s: %s", entityId,
                    player.getId(),
                    player.getTeam(), player.getUsername(), type);
        }
        return String.format(Locale.getDefault(), "%d: %s: %s", entityId, team, type);
    }
}
