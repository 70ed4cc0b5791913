/*
 * Read-only snapshot of a block collection: the constructor copies the blocks into a private
 * BlockGrid, queries and iteration read that copy, and place and clear throw
 * UnsupportedOperationException.
 */
package com.a2.prj1990.game.level.editor.build.model;

import java.util.Iterator;

public class UnmodifiableBlockGrid implements BlockCollection {

    private final BlockCollection grid;

    public UnmodifiableBlockGrid(BlockCollection blocks) {
        grid = new BlockGrid(blocks);
    }

    @Override
    public boolean isAreaOccupied(int x, int y, int size) {
        return grid.isAreaOccupied(x, y, size);
    }

    @Override
    public void place(PlacedBlock block) {
        throw new UnsupportedOperationException("add");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("clear");
    }

    @Override
    public Iterator<PlacedBlock> iterator() {
        return grid.iterator();
    }

    @Override
    public BlockCollection asReadOnly() {
        return this;
    }

}
