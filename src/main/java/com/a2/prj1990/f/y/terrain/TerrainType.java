/*
 * Enumerates terrain kinds, each with a numeric id, a hardness, a passable flag and a size that
 * defaults to 1. A static table indexed by id, filled when the class loads, lets fromId map an id
 * back to its constant; a hardness of -1 counts as infinite.
 */
package com.a2.prj1990.f.y.terrain;

import com.a2.prj1990.f.exception.BaseException;

public enum TerrainType {

    VOID(0, 0, true),
    BRICK(1, 1, false),
    WATER(2, 0, false),
    STONE(3, 2, false),
    GRASS(4, 0, true),
    FROST(5, 0, true),
    BARRIER(6, -1, false),
    STEEL(7, -1, false),
    ROAD_AXILLARY(8, 0, true),
    ROAD_VERTICAL(9, 0, true, 2),
    ROAD_HORIZONTAL(10, 0, true, 2),
    ROAD_CROSSWALK_VERTICAL(11, 0, true, 2),
    ROAD_CROSSWALK_HORIZONTAL(12, 0, true, 2),
    ROAD_NO_SURFACE_MARKING(13, 0, true, 1),
    SAND(14, 0, true, 1);

    /**
     * Sized by the number of constants, 15 here, so ids must be distinct and below that count; the
     * static block throws on a duplicate, and a larger id fails with
     * ArrayIndexOutOfBoundsException during loading.
     */
    private static final TerrainType[] LOOKUP_TABLE = new TerrainType[values().length];

    private final int id;
    private final byte idAsByte;
    private final int hardness;
    private final boolean passable;
    private final int size;

    static {
        for (TerrainType type : values()) {
            int id = type.getId();
            if (LOOKUP_TABLE[id] != null) {
                throw new IllegalStateException("ID duplicates: " + id);
            } else {
                LOOKUP_TABLE[id] = type;
            }
        }
    }


    /**
     * An id outside 0 to 14 throws ArrayIndexOutOfBoundsException instead of returning null.
     */
    public static TerrainType fromId(int id) {
        return LOOKUP_TABLE[id];
    }


    TerrainType(int id, int hardness, boolean passable) {
        this(id, hardness, passable, 1);
    }

    TerrainType(int id, int hardness, boolean passable, int size) {
        this.id = id;
        // Ids above 127 are rejected so that the byte cast below keeps the same value.
        if (id > 0x7f) {
            throw new BaseException("id must be in the range of [0, 128), but was " + id);
        }
        this.idAsByte = (byte) id;
        this.hardness = hardness;
        this.passable = passable;
        this.size = size;
    }


    public int getHardness() {
        return hardness;
    }

    public int getId() {
        return id;
    }

    public byte getIdAsByte() {
        return idAsByte;
    }

    public int getSize() {
        return size;
    }

    public boolean isInfiniteHardness() {
        return hardness == -1;
    }

    public boolean isPassable() {
        return passable;
    }

    /**
     * Only the six ROAD_ constants qualify; SAND, though passable with size 1, does not.
     */
    public boolean isRoad() {
        return this == ROAD_AXILLARY
                || this == ROAD_VERTICAL
                || this == ROAD_HORIZONTAL
                || this == ROAD_CROSSWALK_VERTICAL
                || this == ROAD_CROSSWALK_HORIZONTAL
                || this == ROAD_NO_SURFACE_MARKING;
    }
}
