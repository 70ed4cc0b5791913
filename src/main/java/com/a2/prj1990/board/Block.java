package com.a2.prj1990.board;

import com.a2.prj1990.f.y.terrain.TerrainType;

/**
 * One cell of the world grid: its terrain id and its damage state, a mask of the destroyed
 * quarters (1 top left, 2 top right, 4 bottom left, 8 bottom right).
 */
public class Block {
    private static final int ALL_QUARTERS = 15;

    private byte type;
    private byte state;

    public Block() {
    }

    public Block(final Block other) {
        this.type = other.type;
        this.state = other.state;
    }

    public static Block build(final TerrainType terrainType) {
        final Block block = new Block();
        block.type = terrainType.getIdAsByte();
        return block;
    }

    /**
     * Destroys the quarters of {@code side}, or the rest of the cell when they are already gone (a
     * second hit on the same side); once all four are gone the cell becomes void.
     */
    public void destroy(final int side) {
        state |= (state & side) == side ? ALL_QUARTERS : side & ALL_QUARTERS;
        if (state == ALL_QUARTERS) {
            type = TerrainType.VOID.getIdAsByte();
            state = 0;
        }
    }

    public TerrainType getBlockType() {
        return TerrainType.fromId(type);
    }

    public byte getType() {
        return type;
    }

    public void setType(final byte type) {
        this.type = type;
    }

    public byte getState() {
        return state;
    }

    public void setState(final byte state) {
        this.state = state;
    }

    public boolean isPassable() {
        return getBlockType().isPassable();
    }

    public boolean isRoad() {
        return getBlockType().isRoad();
    }

    public boolean isVoid() {
        return getBlockType() == TerrainType.VOID;
    }

    public boolean isWater() {
        return getBlockType() == TerrainType.WATER;
    }

    public boolean isFrost() {
        return getBlockType() == TerrainType.FROST;
    }

    public boolean isGrass() {
        return getBlockType() == TerrainType.GRASS;
    }

    public boolean isBarrier() {
        return getBlockType() == TerrainType.BARRIER;
    }

    public boolean isBrick() {
        return getBlockType() == TerrainType.BRICK;
    }

    public boolean isStone() {
        return getBlockType() == TerrainType.STONE;
    }
}
