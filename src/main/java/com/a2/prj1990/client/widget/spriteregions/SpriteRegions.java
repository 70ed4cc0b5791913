/*
 * Maps each block type to the name of its texture atlas region and builds a per-type lookup from
 * the project atlas. loadRegions fetches "atlas/project1990.atlas" through the current
 * GameManager's assets. It then stores the result of atlas.d for the name of each placeable type.
 * Both loadRegions and outside callers go through regionName, the single lookup into the fixed
 * table. That lookup rejects null and unmapped types, so a placeable type missing from the table
 * makes loadRegions fail as a whole.
 */
package com.a2.prj1990.client.widget.spriteregions;

import com.google.common.collect.ImmutableMap;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.n;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

/**
 * Maps block types to their texture atlas region names
 */
public final class SpriteRegions {

    /**
     * Built once in the static initializer and never changed; a BlockType absent from it is
     * unsupported by regionName.
     */
    private static final Map<BlockType, String> regionNames;

    static {
        // Guava's builder throws IllegalArgumentException on a duplicate key at build(), so adding
        // the same BlockType twice makes class initialization fail.
        regionNames = ImmutableMap.<BlockType, String>builder()
                .put(BlockType.BLOCK_VOID, "block_void")
                .put(BlockType.BLOCK_BRICK, "block_brick")
                .put(BlockType.BLOCK_WATER, "block_water")
                .put(BlockType.BLOCK_STONE, "block_stone")
                .put(BlockType.BLOCK_GRASS, "block_grass")
                .put(BlockType.BLOCK_FROST, "block_frost")
                .put(BlockType.BLOCK_BARRIER, "block_barrier")
                .put(BlockType.BLOCK_STEEL, "block_steel")
                .put(BlockType.SPAWN_POINT_TEAM1,
                        "spawn_point_TEAM_1_")
                .put(BlockType.SPAWN_POINT_TEAM2,
                        "spawn_point_TEAM_2_")
                .put(BlockType.STAFF_TEAM1, "staff_TEAM_1_")
                .put(BlockType.STAFF_TEAM2, "staff_TEAM_2_")
                .put(BlockType.POWER_UP_ALARM, "power_up_ALARM")
                .put(BlockType.POWER_UP_GRENADE,
                        "power_up_GRENADE")
                .put(BlockType.POWER_UP_HELMET, "power_up_HELMET")
                .put(BlockType.POWER_UP_REVOLVER,
                        "power_up_REVOLVER")
                .put(BlockType.POWER_UP_SHIP, "power_up_SHIP")
                .put(BlockType.POWER_UP_SHOVEL, "power_up_SHOVEL")
                .put(BlockType.POWER_UP_STAR, "power_up_STAR")
                .put(BlockType.POWER_UP_TANK, "power_up_TANK")
                .put(BlockType.POWER_UP_ARTILLERY, "power_up_ARTILLERY")
                .put(BlockType.BLOCK_ROAD_VERTICAL, "block_road_vertical")
                .put(BlockType.BLOCK_ROAD_HORIZONTAL, "block_road_horizontal")
                .put(BlockType.BLOCK_ROAD_CROSSWALK_VERTICAL, "block_road_crosswalk_vertical")
                .put(BlockType.BLOCK_ROAD_CROSSWALK_HORIZONTAL,
                        "block_road_crosswalk_horizontal")
                .put(BlockType.BLOCK_ROAD_NO_SURFACE_MARKING,
                        "block_road_no_surface_marking")
                .put(BlockType.BLOCK_SAND, "block_sand")
                .build();
    }

    /**
     * Returns a new mutable EnumMap on each call, so callers may change it without touching other
     * results; its iteration follows BlockType declaration order.
     */
    public static Map<BlockType, n> loadRegions() {
        // Depends on GameManager.current() at call time, so the result reflects whichever manager
        // is current when this runs.
        final GameManager gm = GameManager.current();
        final TextureAtlas atlas = gm.getAssets()
                .r("atlas/project1990.atlas", TextureAtlas.class);
        final Map<BlockType, n> result;

        result = new EnumMap<>(BlockType.class);

        // Only placeable types get entries. If any of them has no name in regionNames, the
        // IllegalArgumentException escapes and no partial map is returned.
        for (BlockType type : BlockType.getPlaceableTypes()) {
            result.put(type, atlas.d(regionName(type)));
        }

        return result;
    }

    /**
     * For example, BLOCK_SAND yields "block_sand". A null type throws NullPointerException, and a
     * type without an entry, such as one left out of the table, throws IllegalArgumentException.
     */
    public static String regionName(BlockType type) {
        Objects.requireNonNull(type, "type cannot be null");
        final String result = regionNames.get(type);

        if (result == null) {
            throw new IllegalArgumentException("Unsupported type: " + type);
        }

        return result;
    }

}
