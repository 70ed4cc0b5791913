/*
 * Holds a copy of one board entity's state as plain fields that a serializer can fill. It is built
 * either from a live entity through the entity constructor, or through the no-argument constructor
 * and then the setters. The entity constructor reads each value once, so later changes to the
 * entity do not show up here, and receivers read the values back through the getters.
 */
package com.a2.prj1990.f.net.event;

import com.a2.prj1990.format.Player;
import com.a2.prj1990.board.Team;
import com.badlogic.gdx.math.Vector2;

public class EntityState
{
  /**
   * Final and created once; the constructor copies coordinates into it with set, so the snapshot
   * never shares the entity's own vector.
   */
  public final Vector2 position = new Vector2();
  public final Vector2 size = new Vector2();
  private Team team;
  private com.a2.prj1990.format.board.entity.EntityType type;
  private int entityId;
  private float angle;
  private int score;
  private int successScore;
  private int subType;
  private boolean alive;
  private boolean destroyed;
  private boolean floating;
  private boolean moving;
  private boolean frozen;
  private boolean invulnerability;
  private boolean spawning;
  private boolean flashing;
  private int armor;
  private Player player;

  /**
   * Left empty so the deserializer can create the object first and fill the fields afterwards.
   */
  private EntityState()
  {
    // Kryo
  }

  /**
   * Copies type, ids, team, player, scores, geometry, angle and every status flag, so the state is
   * complete when the constructor returns; a null entity throws on the first getter call.
   */
  public EntityState(com.a2.prj1990.format.board.entity.Entity e)
  {
    this.type = e.getType();
    this.subType = e.getSubType();
    this.entityId = e.getEntityId();
    this.team = e.getTeam();
    // An entity without a player is stored as null, so getPlayer can return null.
    this.player = e.getPlayer().orElse(null);
    this.score = e.getScore();
    this.successScore = e.getSuccessScore();
    this.position.set(e.position);
    this.size.set(e.size);
    this.angle = e.getAngle();
    this.alive = e.isAlive();
    this.moving = e.isMoving();
    this.invulnerability = e.isInvulnerability();
    this.destroyed = e.isDestroyed();
    this.frozen = e.isFrozen();
    this.spawning = e.isSpawning();
    this.floating = e.isFloating();
    this.armor = e.getArmor();
    this.flashing = e.isFlashing();
  }

  public float getAngle()
  {
    return angle;
  }

  public int getArmor()
  {
    return armor;
  }

  public int getEntityId()
  {
    return entityId;
  }

  public Player getPlayer()
  {
    return player;
  }

  /**
   * Returns the internal vector itself, not a copy, so changing it changes this state.
   */
  public Vector2 getPosition()
  {
    return position;
  }

  public int getScore()
  {
    return score;
  }

  /**
   * Like getPosition, returns the live internal vector.
   */
  public Vector2 getSize()
  {
    return size;
  }

  public int getSubType()
  {
    return subType;
  }

  public int getSuccessScore()
  {
    return successScore;
  }

  public Team getTeam()
  {
    return team;
  }

  public com.a2.prj1990.format.board.entity.EntityType getType()
  {
    return type;
  }

  public boolean isAlive()
  {
    return alive;
  }

  public boolean isDestroyed()
  {
    return destroyed;
  }

  public boolean isFlashing()
  {
    return flashing;
  }

  public boolean isFloating()
  {
    return floating;
  }

  public boolean isFrozen()
  {
    return frozen;
  }

  public boolean isInvulnerability()
  {
    return invulnerability;
  }

  public boolean isMoving()
  {
    return moving;
  }

  public boolean isSpawning()
  {
    return spawning;
  }

  /**
   * Each setter replaces one field and checks nothing, so nulls and any number are accepted.
   */
  public void setAlive(boolean alive)
  {
    this.alive = alive;
  }

  public void setAngle(float angle)
  {
    this.angle = angle;
  }

  public void setArmor(int armor)
  {
    this.armor = armor;
  }

  public void setDestroyed(boolean destroyed)
  {
    this.destroyed = destroyed;
  }

  public void setEntityId(int entityId)
  {
    this.entityId = entityId;
  }

  public void setFlashing(boolean flashing)
  {
    this.flashing = flashing;
  }

  public void setFloating(boolean floating)
  {
    this.floating = floating;
  }

  public void setFrozen(boolean frozen)
  {
    this.frozen = frozen;
  }

  public void setInvulnerability(boolean invulnerability)
  {
    this.invulnerability = invulnerability;
  }

  public void setMoving(boolean moving)
  {
    this.moving = moving;
  }

  public void setPlayer(Player player)
  {
    this.player = player;
  }

  public void setScore(int score)
  {
    this.score = score;
  }

  public void setSpawning(boolean spawning)
  {
    this.spawning = spawning;
  }

  public void setSubType(int subType)
  {
    this.subType = subType;
  }

  public void setSuccessScore(int successScore)
  {
    this.successScore = successScore;
  }

  public void setTeam(Team team)
  {
    this.team = team;
  }

  public void setType(com.a2.prj1990.format.board.entity.EntityType type)
  {
    this.type = type;
  }
}
