/*
 * Builds blocks from terrain types and checks the predicates and damage state they report; a copy
 * made with the copy constructor keeps its own state while the original is damaged.
 */
package com.a2.prj1990.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a2.prj1990.f.y.terrain.TerrainType;

import org.junit.Test;

public class BlockTest {

    @Test
    public void brickLosesQuartersUntilVoid() {
        Block brick = Block.build(TerrainType.BRICK);
        // The copy is taken before any damage, so its state of 0 at the end shows that destroy on
        // the original does not reach it.
        Block copy = new Block(brick);

        brick.destroy(5);
        assertTrue(brick.isBrick());
        assertEquals(5, brick.getState());
        // The second call ends the brick: it turns void, becomes passable and its state reads 0
        // again.
        brick.destroy(10);
        assertTrue(brick.isVoid());
        assertTrue(brick.isPassable());
        assertEquals(0, brick.getState());

        assertTrue(copy.isBrick());
        assertEquals(0, copy.getState());
    }

    @Test
    public void predicatesFollowTheTerrain() {
        assertFalse(Block.build(TerrainType.STEEL).isPassable());
        assertTrue(Block.build(TerrainType.ROAD_VERTICAL).isRoad());
        assertTrue(Block.build(TerrainType.WATER).isWater());
        assertEquals(TerrainType.STONE, Block.build(TerrainType.STONE).getBlockType());
        Block block = new Block();
        block.setType(TerrainType.GRASS.getIdAsByte());
        assertTrue(block.isGrass());
    }
}
