/*
 * Clears a world's entity list in place of tanks, bullets, power-ups and unknown or untyped
 * entities, leaving every other type, such as staffs.
 */
package com.a2.prj1990.world;

import com.a2.prj1990.board.EntityList;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class WorldCleaner {

  private WorldCleaner() {
    // Throwing here stops even reflective instantiation; only the static clean is meant to be
    // used.
    throw new IllegalStateException("Utility class");
  }

  public static void clean(World world) {
    Objects.requireNonNull(world, "world cannot be null");

    EntityList entities = world.getEntities();

    // Entities without a type or of the listed types are removed; all others are kept
    List<Integer> garbage = new ArrayList<>();
    for (Entity entity : entities) {
      EntityType type = entity.getType();
      if (type != null) {
        switch (type) {
          case UNKNOWN:
          case TANK:
          case BULLET:
          case POWER_UP:
            break;
          default:
            // continue skips the add below, so this entity survives.
            continue;
        }
      }
      garbage.add(entity.getEntityId());
    }

    // Ids are gathered first and removed afterwards so the list is not changed while it is being
    // iterated.
    for (Integer id : garbage) {
      entities.removeById(id);
    }
  }
}
