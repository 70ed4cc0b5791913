/*
 * Kinds of board entity, plus the size each kind receives when an Entity is built from a type.
 */
package com.a2.prj1990.format.board.entity;

import com.badlogic.gdx.math.Vector2;

import java.util.Objects;

public enum EntityType {
    UNKNOWN, TANK, BULLET, POWER_UP, STAFF, ARTILLERY_FIRE;

    private static final Vector2 SIZE_2x2 = new Vector2(2f, 2f);
    private static final Vector2 SIZE_BULLET = new Vector2(1, 1);
    private static final Vector2 SIZE_TANK = new Vector2(2f, 2f);
    private static final Vector2 SIZE_BONUS = new Vector2(1.7f, 1.7f);

    /**
     * TANK gets 2x2, BULLET 1x1 and POWER_UP 1.7x1.7; UNKNOWN, STAFF and ARTILLERY_FIRE fall to
     * the 2x2 default. The chosen static constant goes to out.s rather than being returned, and
     * both arguments must be non-null.
     */
    public static void getSize(EntityType entityType, Vector2 out) {
        Objects.requireNonNull(entityType, "type cannot be null");
        Objects.requireNonNull(out, "out cannot be null");
        Vector2 size;
        switch (entityType) {
            case TANK:
                size = SIZE_TANK;
                break;
            case BULLET:
                size = SIZE_BULLET;
                break;
            case POWER_UP:
                size = SIZE_BONUS;
                break;
            default:
                size = SIZE_2x2;
                break;
        }
        out.s(size);
    }
}
