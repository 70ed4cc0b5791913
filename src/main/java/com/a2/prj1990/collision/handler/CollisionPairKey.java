/*
 * Identifies an unordered pair of entity ids: the factory stores the smaller id first, so either
 * argument order gives equal keys with equal hashes.
 */
package com.a2.prj1990.collision.handler;

import java.util.Objects;

public class CollisionPairKey {
  private final int entityId1;
  private final int entityId2;

  private CollisionPairKey(int entityId1, int entityId2) {
    this.entityId1 = entityId1;
    this.entityId2 = entityId2;
  }

  /**
   * For example, of(7, 3) and of(3, 7) both store 3 then 7, and equal ids take the second branch
   * and store the same value twice.
   */
  public static CollisionPairKey of(int entityId1, int entityId2) {
    return (entityId1 < entityId2)
        ? new CollisionPairKey(entityId1, entityId2)
        : new CollisionPairKey(entityId2, entityId1);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof means that an instance of a subclass never equals a
    // plain CollisionPairKey.
    if (null == o || getClass() != o.getClass()) {
      return false;
    }
    CollisionPairKey that = (CollisionPairKey) o;
    return entityId1 == that.entityId1 && entityId2 == that.entityId2;
  }

  public int getEntityId1() {
    return entityId1;
  }

  public int getEntityId2() {
    return entityId2;
  }

  @Override
  public int hashCode() {
    return Objects.hash(entityId1, entityId2);
  }

  @Override
  public String toString() {
    return "CollisionPair{" +
        "entityId1=" + entityId1 +
        ", entityId2=" + entityId2 +
        '}';
  }
}
