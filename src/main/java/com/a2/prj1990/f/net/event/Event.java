/*
 * Base type for network events, where each subclass names its EventType, plus shared byte codes
 * that events can carry.
 */
package com.a2.prj1990.f.net.event;

public abstract class Event
{
  public static final byte NONE = 0;
  public static final byte LEFT = 1;
  public static final byte RIGHT = 2;
  public static final byte UP = 3;
  public static final byte DOWN = 4;
  /**
   * The codes restart in each group, so SHOT equals LEFT and SMALL equals NONE; a byte only means
   * something together with the field it came from.
   */
  public static final byte SHOT = 1;
  public static final byte BULLET_DESTROY = 2;
  public static final byte BULLET_NO_DESTROY = 3;
  public static final byte FROST = 4;
  public static final byte ENTITY_EXPLOSION = 5;
  public static final byte GET_BONUS = 6;
  public static final byte PUT_BONUS = 7;
  public static final byte LIFE_UP = 8;
  public static final byte TANK_DOWNGRADED_BY_DAMAGE = 9;
  public static final byte SMALL = 0;
  public static final byte BIG = 1;
  public static final byte SMALL_ARTILLERY_STRIKE = 2;

  public abstract EventType getEventType();

  @Override
  public String toString()
  {
    return getEventType().name();
  }
}
