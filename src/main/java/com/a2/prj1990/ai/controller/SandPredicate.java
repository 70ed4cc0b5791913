/*
 * Enum singleton for Predicates.and and or; it compares the block's decoded terrain type with SAND
 * directly, since Block has no sand check.
 */
package com.a2.prj1990.ai.controller;

import com.a2.prj1990.board.Block;
import com.a2.prj1990.f.y.terrain.TerrainType;
import com.a2.prj1990.format.function.ChainablePredicate;

/**
 * True for sand blocks.
 */
public enum SandPredicate implements ChainablePredicate<Block> {
    INSTANCE;

    @Override
    public boolean test(Block block) {
        return block.getBlockType() == TerrainType.SAND;
    }
}
