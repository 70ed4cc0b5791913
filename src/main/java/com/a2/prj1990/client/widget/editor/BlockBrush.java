/*
 * Mutable brush settings pairing a BlockType with a size, starting as BLOCK_VOID of size 1; copy
 * returns a new instance set to the same values.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.game.level.editor.build.model.BlockType;

import java.util.Objects;

public class BlockBrush {
    private BlockType block;
    private int size;

    public BlockBrush() {
        block = BlockType.BLOCK_VOID;
        size = 1;
    }

    public BlockBrush copy() {
        final BlockBrush copy = new BlockBrush();
        copy.setBlock(block);
        copy.setSize(size);

        return copy;
    }

    public BlockType getBlock() {
        return block;
    }

    public int getSize() {
        return size;
    }

    public void setBlock(BlockType newBlock) {
        // The block is never null: passing null throws NullPointerException.
        block = Objects.requireNonNull(newBlock, "block cannot be null");
    }

    public void setSize(int newSize) {
        // No range check is made on the size.
        size = newSize;
    }

    @Override
    public String toString() {
        return block + "/" + size;
    }
}
