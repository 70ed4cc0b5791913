/*
 * Enum singleton that can be combined through Predicates.and and or; its test defers entirely to
 * Block.isFrost.
 */
package com.a2.prj1990.ai.controller;

import com.a2.prj1990.board.Block;
import com.a2.prj1990.format.function.ChainablePredicate;

/**
 * True for frost blocks.
 */
public enum FrostPredicate implements ChainablePredicate<Block> {
    INSTANCE;

    @Override
    public boolean test(Block block) {
        return block.isFrost();
    }
}
