/*
 * Enumerates the tile kinds: terrain blocks, per-team spawn points, staffs and spawners, and
 * power-ups. Each constant carries a lowercase codename that is fixed at construction and read
 * through getCodename.
 */
package com.a2.prj1990.f.f0.tile;

public enum TileType {

    BLOCK_BRICK("block_brick"),

    BLOCK_FROST("block_frost"),

    BLOCK_GRASS("block_grass"),

    BLOCK_STONE("block_stone"),

    BLOCK_VOID("block_void"),

    BLOCK_WALL("block_wall"),

    BLOCK_WATER("block_water"),

    BLOCK_STEEL("block_steel"),

    SPAWN_POINT_TEAM1("spawn_point_team1"),

    SPAWN_POINT_TEAM2("spawn_point_team2"),

    STAFF_TEAM1("staff_team1"),

    STAFF_TEAM2("staff_team2"),

    SPAWNER_TEAM1("spawner_team1"),

    SPAWNER_TEAM2("spawner_team2"),

    POWER_UP_ALARM("power_up_alarm"),

    POWER_UP_GRENADE("power_up_grenade"),

    POWER_UP_HELMET("power_up_helmet"),

    POWER_UP_REVOLVER("power_up_revolver"),

    POWER_UP_SHIP("power_up_ship"),

    POWER_UP_SHOVEL("power_up_shovel"),

    POWER_UP_STAR("power_up_star"),

    POWER_UP_TANK("power_up_tank"),

    POWER_UP_ARTILLERY("power_up_artillery");

    /**
     * Each codename is the constant's name in lowercase, such as BLOCK_BRICK to block_brick;
     * nothing here enforces that pattern for new constants.
     */
    private final String codename;

    private TileType(final String codename) {
        this.codename = codename;
    }

    public String getCodename() {
        return this.codename;
    }

}
