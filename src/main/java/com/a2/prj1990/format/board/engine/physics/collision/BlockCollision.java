/*
 * Pairs one collision result with the block it struck and that block's grid cell, so candidate
 * hits can be sorted and the first one's translation and passability read off.
 */
package com.a2.prj1990.format.board.engine.physics.collision;

import com.a2.prj1990.board.Block;
import com.badlogic.gdx.math.Vector2;

import java.util.Objects;

public class BlockCollision implements Comparable<BlockCollision> {

    private final CollisionResult collision;
    private final Block block;
    private final int x;
    private final int y;

    public BlockCollision(CollisionResult collision, Block block, int x,
        int y) {
        this.collision = collision;
        this.block = block;
        this.x = x;
        this.y = y;
    }

    /**
     * Orders only by the wrapped result (occurred first, then lower factor, then distance), so
     * hits on two different cells can compare as 0 while equals reports them unequal.
     */
    @Override
    public int compareTo(BlockCollision that) {
        return collision.compareTo(that.collision);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BlockCollision.class != obj.getClass()) {
            return false;
        }
        BlockCollision that = (BlockCollision) obj;
        return x == that.x && y == that.y && Objects.equals(collision, that.collision) && Objects
                .equals(block, that.block);
    }

    public Block getBlock() {
        return block;
    }

    public Vector2 getTranslation() {
        return this.collision.getTranslation();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public int hashCode() {
        return Objects.hash(collision, block, x, y);
    }

    /**
     * True for void, water, frost, grass and road blocks; any other block kind counts as blocking.
     */
    public boolean isPassable() {
        return this.block.isVoid()
                || this.block.isWater()
                || this.block.isFrost()
                || this.block.isGrass()
                || this.block.isRoad();
    }
}
