/*
 * Lists the tile kinds a Node can carry; the five terrain constants use the no-argument
 * constructor and report getEntity false, while the nine ENTITY_ constants pass true.
 */
package com.a2.prj1990.f.y.e0.sensor;

public enum TileType {
    EMPTY,
    BARRIER,
    STONE,
    WATER,
    BRICK,
    ENTITY_TANK(true),
    ENTITY_FRIEND(true),
    ENTITY_ENEMY(true),
    ENTITY_BULLET(true),
    ENTITY_POWER_UP_TYPE_1(true),
    ENTITY_POWER_UP_TYPE_2(true),
    ENTITY_STAFF(true),
    ENTITY_MY_STAFF(true),
    ENTITY_ENEMY_STAFF(true);

    private final boolean entity;

    TileType() {
        this(false);
    }

    TileType(boolean entity) {
        this.entity = entity;
    }

    public final boolean getEntity() {
        return this.entity;
    }
}
