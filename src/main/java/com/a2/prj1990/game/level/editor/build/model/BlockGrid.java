/*
 * Sparse store of square blocks keyed by cell, where placing a block first evicts every block it
 * overlaps. One map holds each block's type under its origin cell, the other maps each covered
 * cell to its owner's origin. place and clear keep the two maps in step, and iteration rebuilds
 * PlacedBlock values from the origin map in insertion order.
 */
package com.a2.prj1990.game.level.editor.build.model;

import com.a2.prj1990.board.GridPoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class BlockGrid implements BlockCollection {

    /**
     * Origin cell to block type; its insertion order sets the order of toList and iteration.
     */
    private final Map<GridPoint, BlockType> typesByOrigin;
    /**
     * Each covered cell to its block's origin, so any cell of a block leads to the whole block.
     */
    private final Map<GridPoint, GridPoint> originByCell;

    public BlockGrid() {
        typesByOrigin = new LinkedHashMap<>();
        originByCell = new LinkedHashMap<>();
    }

    public BlockGrid(BlockCollection blocks) {
        this();
        Objects.requireNonNull(blocks, "blocks cannot be null");
        for (PlacedBlock block : blocks) {
            place(block);
        }
    }

    @Override
    public boolean isAreaOccupied(int x, int y, int size) {
        for (int i = x; i < x + size; i++) {
            for (int j = y; j < y + size; j++) {
                GridPoint cell = new GridPoint(i, j);
                if (originByCell.containsKey(cell)) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<PlacedBlock> toList() {
        List<PlacedBlock> list = new ArrayList<>(typesByOrigin.size());
        for (Map.Entry<GridPoint, BlockType> entry : typesByOrigin.entrySet()) {
            GridPoint point = entry.getKey();
            BlockType blockType = entry.getValue();
            PlacedBlock block = new PlacedBlock(blockType, point.getX(), point.getY());
            list.add(block);
        }
        return list;
    }

    @Override
    public void place(PlacedBlock block) {
        // remove every block that shares a cell with the new block
        Objects.requireNonNull(block, "block cannot be null");
        GridPoint point = new GridPoint(block.getX(), block.getY());
        BlockType type = block.getType();
        final int SIZE = type.getSize();
        int x = point.getX();
        int y = point.getY();
        Set<GridPoint> intersecting = new HashSet<>();
        for (int i = x; i < x + SIZE; i++) {
            for (int j = y; j < y + SIZE; j++) {
                GridPoint cell = new GridPoint(i, j);
                GridPoint blockOrigin = originByCell.remove(cell);
                if (blockOrigin != null) {
                    intersecting.add(blockOrigin);
                }
            }
        }
        // Owners are kept in a set, so a block hit in several cells is removed once. Example: a
        // 2x2 at (0,0), then a 1x1 at (1,1): cell (1,1) yields owner (0,0), whose four cells are
        // all erased here before the 1x1 is recorded alone.
        for (GridPoint blockOrigin: intersecting) {
            BlockType previousType = typesByOrigin.remove(blockOrigin);
            // delete intersections
            int x2 = blockOrigin.getX();
            int y2 = blockOrigin.getY();
            int prevSize = previousType.getSize();
            for (int i = x2; i < x2 + prevSize; i++) {
                for (int j = y2; j < y2 + prevSize; j++) {
                    GridPoint cell = new GridPoint(i, j);
                    originByCell.remove(cell);
                }
            }
        }
        // Re-placing at an existing origin removes that entry above, so the block moves to the end
        // of the iteration order.
        typesByOrigin.put(point, type);
        for (int i = x; i < x + SIZE; i++) {
            for (int j = y; j < y + SIZE; j++) {
                GridPoint cell = new GridPoint(i, j);
                originByCell.put(cell, point);
            }
        }
    }

    @Override
    public void clear() {
        typesByOrigin.clear();
        originByCell.clear();
    }

    @Override
    public Iterator<PlacedBlock> iterator() {
        // Iterates a fresh list, so changing the grid mid-iteration doesn't affect the pass in
        // progress.
        return toList().iterator();
    }

    @Override
    public BlockCollection asReadOnly() {
        // Each call snapshots the current blocks.
        return new UnmodifiableBlockGrid(this);
    }

}
