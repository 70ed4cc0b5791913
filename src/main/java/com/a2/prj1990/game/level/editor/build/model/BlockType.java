/*
 * Catalogue of every block kind the editor knows, each with a category and a square size in cells,
 * plus a flag for the internal filler type. A static initializer runs once after all constants
 * exist and derives the placeable list and the largest size from them. Saved levels store each
 * constant's ordinal, so the order of the constants defines what the numbers in existing files
 * decode to.
 */
package com.a2.prj1990.game.level.editor.build.model;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public enum BlockType {

    BLOCK_VOID(BlockCategory.BLOCK, 1),
    BLOCK_BRICK(BlockCategory.BLOCK, 1),
    BLOCK_WATER(BlockCategory.BLOCK, 1),
    BLOCK_STONE(BlockCategory.BLOCK, 1),
    BLOCK_GRASS(BlockCategory.BLOCK, 1),
    BLOCK_FROST(BlockCategory.BLOCK, 1),
    BLOCK_BARRIER(BlockCategory.BLOCK, 1),
    BLOCK_STEEL(BlockCategory.BLOCK, 1),
    SPAWN_POINT_TEAM1(BlockCategory.SERVICE, 2),
    SPAWN_POINT_TEAM2(BlockCategory.SERVICE, 2),
    STAFF_TEAM1(BlockCategory.ENTITY, 2),
    STAFF_TEAM2(BlockCategory.ENTITY, 2),
    AXILLARY_BLOCK_FILLER(BlockCategory.SERVICE, 1, true),
    POWER_UP_ALARM(BlockCategory.ENTITY, 2),
    POWER_UP_GRENADE(BlockCategory.ENTITY, 2),
    POWER_UP_HELMET(BlockCategory.ENTITY, 2),
    POWER_UP_REVOLVER(BlockCategory.ENTITY, 2),
    POWER_UP_SHIP(BlockCategory.ENTITY, 2),
    POWER_UP_SHOVEL(BlockCategory.ENTITY, 2),
    POWER_UP_STAR(BlockCategory.ENTITY, 2),
    POWER_UP_TANK(BlockCategory.ENTITY, 2),
    POWER_UP_ARTILLERY(BlockCategory.ENTITY, 2),
    BLOCK_ROAD_VERTICAL(BlockCategory.BLOCK, 2),
    BLOCK_ROAD_HORIZONTAL(BlockCategory.BLOCK, 2),
    BLOCK_ROAD_CROSSWALK_VERTICAL(BlockCategory.BLOCK, 2),
    BLOCK_ROAD_CROSSWALK_HORIZONTAL(BlockCategory.BLOCK, 2),
    BLOCK_ROAD_NO_SURFACE_MARKING(BlockCategory.BLOCK, 1),
    BLOCK_SAND(BlockCategory.BLOCK, 1);

    /**
     * All constants except AXILLARY_BLOCK_FILLER, the only one built with auxiliary set, in
     * declaration order.
     */
    private static final List<BlockType> PLACEABLE_TYPES;
    /**
     * Largest size among all constants, starting from 1; with the sizes listed it is 2.
     */
    private static final int MAX_SIZE;

    static {
        List<BlockType> list = new ArrayList<>();
        int max = 1;
        for (BlockType type : values()) {
            if (!type.isAuxiliary()) {
                list.add(type);
            }
            max = Math.max(max, type.getSize());
        }
        PLACEABLE_TYPES = ImmutableList.copyOf(list);
        MAX_SIZE = max;
    }

    private final BlockCategory category;
    private final int size;
    private final boolean auxiliary;

    /**
     * Non-auxiliary shorthand; every constant except the filler uses it.
     */
    BlockType(BlockCategory category, int size) {
        this(category, size, false);
    }

    BlockType(BlockCategory category, int size, boolean auxiliary) {
        Objects.requireNonNull(category, "category cannot be null");
        this.category = category;
        // Size is the side length of the square a block covers, so 2 means a 2x2 footprint.
        this.size = size;
        this.auxiliary = auxiliary;
    }

    public static List<BlockType> getPlaceableTypes() {
        return PLACEABLE_TYPES;
    }

    public BlockCategory getCategory() {
        return category;
    }

    public int getSize() {
        return size;
    }

    public boolean isAuxiliary() {
        return auxiliary;
    }

    /**
     * True for exactly the nine POWER_UP_ constants; a power-up constant counts only if it is
     * listed here.
     */
    public boolean isPowerUp() {
        return this == POWER_UP_ALARM || this == POWER_UP_GRENADE
                || this == POWER_UP_HELMET || this == POWER_UP_REVOLVER
                || this == POWER_UP_SHIP || this == POWER_UP_SHOVEL
                || this == POWER_UP_STAR || this == POWER_UP_TANK
                || this == POWER_UP_ARTILLERY;
    }

}
