/*
 * Carries an old and a new block type as an event. The constructor rejects null for either, so
 * both fields are always set. Only the new type is exposed through a getter.
 */
package com.a2.prj1990.client.widget.p0.c.edit;

import com.a2.prj1990.game.level.editor.build.model.BlockType;

import java.util.Objects;

/**
 * Event holding an old and a new block type.
 */
public class ReplaceBlock extends b.a.a.v.a.k.c_2.a_2 {
    private final BlockType oldBlock;

    private final BlockType newBlock;

    public ReplaceBlock(BlockType oldBlock, BlockType newBlock) {
        Objects.requireNonNull(oldBlock, "oldBlock cannot be null");
        this.oldBlock = oldBlock;

        Objects.requireNonNull(newBlock, "newBlock cannot be null");
        this.newBlock = newBlock;
    }

    public BlockType getNewBlock() {
        return newBlock;
    }
}
