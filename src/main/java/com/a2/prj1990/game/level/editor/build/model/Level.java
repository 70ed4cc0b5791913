/*
 * Mutable rectangular level in which every cell holds a PlacedBlock. A block larger than one cell
 * sits in its origin cell (smallest x and y), and each other cell it covers holds an
 * AXILLARY_BLOCK_FILLER whose coordinates point back to that origin. placeAndReplace keeps this
 * layout by clearing the whole footprint of anything it overlaps, forEachBlock skips filler cells
 * so each block is visited once, and the annotated Jackson classes save and rebuild the level.
 */
package com.a2.prj1990.game.level.editor.build.model;

import com.google.common.collect.ImmutableList;
import com.a2.prj1990.format.function.ChainableConsumer;
import com.a2.prj1990.board.GridPoint;
import com.a2.prj1990.f.y.e0.sensor.GridMap;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import kotlin.Unit;
import org.apache.commons.lang3.Validate;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@JsonDeserialize(using = LevelDeserializer.class)
@JsonSerialize(using = LevelSerializer.class)
public class Level implements LevelView {

    private String name;
    private final long timestamp;
    private final String id;
    private final GridMap<PlacedBlock> grid;

    public Level(String id, long timestamp, String name, int width, int height) {
        Objects.requireNonNull(id, "id cannot be null");
        this.id = id;
        this.timestamp = timestamp;
        Validate.notEmpty(name, "name cannot be empty");
        this.name = name;
        // Width and height must each be 26 to 64; otherwise IllegalArgumentException is thrown.
        Validate.isTrue(width >= 26 && width <= 64,
                "width must be in the range: [%d, %d], but was %d", 26, 64, width);
        Validate.isTrue(height >= 26 && height <= 64,
                "height must be in the range: [%d, %d], but was %d", 26, 64, height);
        grid = new GridMap<>(new PlacedBlock[width * height], width, height);
        fillWithVoid();
    }

    private void fillWithVoid() {
        // Each cell gets a void block carrying that cell's own coordinates, so every cell starts
        // non-null.
        grid.fill((x, y) -> new PlacedBlock(BlockType.BLOCK_VOID, x, y));
    }

    @Override
    public void forEachBlock(ChainableConsumer<PlacedBlock> consumer) {
        Objects.requireNonNull(consumer, "consumer cannot be null");
        grid.iterate((block, x, y) -> {
            if (block.getType() != BlockType.AXILLARY_BLOCK_FILLER) {
                consumer.accept(block);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public int getSize() {
        return grid.getSize();
    }

    /**
     * Creates a level with the new id and timestamp but the same name and size, then copies every
     * cell, fillers included. The PlacedBlock objects are shared, since all their fields are
     * final.
     */
    public Level copyAs(String id, long timestamp) {
        Level other = new Level(id, timestamp, name, getWidth(), getHeight());
        grid.iterate((block, x, y) -> {
            other.grid.set(x, y, block);
            return Unit.INSTANCE;
        });
        return other;
    }

    public Level copy(String id, long timestamp) {
        return copyAs(id, timestamp);
    }

    @Override
    public Level copy() {
        return copyAs(id, timestamp);
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Level level = (Level) o;
        return Objects.equals(id, level.id) &&
                Objects.equals(name, level.name) &&
                Objects.equals(grid, level.grid);
    }

    public boolean isInside(int x, int y) {
        return grid.isInsideMap(x, y);
    }

    public boolean canPlaceAt(int x, int y, BlockType type) {
        Objects.requireNonNull(type, "type cannot be null");
        PlacedBlock block = new PlacedBlock(type, x, y);
        return canPlace(block);
    }

    @Override
    public PlacedBlock get(int index) {
        return grid.get(index);
    }

    @Override
    public int getHeight() {
        return grid.getHeight();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getWidth() {
        return grid.getWidth();
    }

    /**
     * Checks only that the origin and the far corner lie inside the map, not occupancy: a size-2
     * block at (x, y) needs both (x, y) and (x+1, y+1) inside.
     */
    public boolean canPlace(PlacedBlock block) {
        Objects.requireNonNull(block, "block cannot be null");
        int x = block.getX();
        int y = block.getY();
        int size = block.getSize();
        if (size - 1 > 0) {
            return grid.isInsideMap(x, y)
                    && grid.isInsideMap(x + size - 1, y + size - 1);
        } else
            return grid.isInsideMap(x, y);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, grid);
    }

    /**
     * Places block and returns each displaced block once, keyed by origin in the order first met,
     * void cells included.
     */
    public List<PlacedBlock> placeAndReplace(PlacedBlock block) {
        Objects.requireNonNull(block, "block cannot be null");
        // The fit check keeps every grid.get below inside the map; fillers can't be placed
        // directly, since only the loop below creates them.
        if (!canPlace(block)) {
            throw new IllegalArgumentException("block doesn't fit");
        } else if (block.getType() == BlockType.AXILLARY_BLOCK_FILLER) {
            throw new IllegalArgumentException("block cannot be " + BlockType.AXILLARY_BLOCK_FILLER);
        }

        int x = block.getX();
        int y = block.getY();
        final int BLOCK_SIZE = block.getSize();

        Map<GridPoint, PlacedBlock> originCells = new LinkedHashMap<>(BLOCK_SIZE * BLOCK_SIZE);

        for (int i = x; i < x + BLOCK_SIZE; i++) {
            for (int j = y; j < y + BLOCK_SIZE; j++) {
                // replace connected cells with void block
                PlacedBlock prevBlock = grid.get(i, j);
                int oldBlockX = prevBlock.getX();
                int oldBlockY = prevBlock.getY();
                if (prevBlock.getType() == BlockType.AXILLARY_BLOCK_FILLER) {
                    // a filler cell holds the origin of the block it belongs to
                    if (i != oldBlockX || j != oldBlockY) {
                        prevBlock = grid.get(oldBlockX, oldBlockY);
                    }
                }
                GridPoint originCell = new GridPoint(oldBlockX, oldBlockY);
                originCells.put(originCell, prevBlock);
                // The old block's full footprint is voided, even cells outside the new one.
                // Example: old 2x2 at (3,3), new 2x2 at (4,4) over void: cell (4,4) is filler for
                // (3,3), so (3,3), (4,3), (3,4) and (4,4) become void, and the result is the old
                // 2x2 plus voids at (4,5), (5,4) and (5,5). Cells voided earlier in this loop are
                // recorded as voids too, so a 2x2 placed exactly over an old 2x2 returns the old
                // block plus three voids.
                int prevBlockSize = prevBlock.getSize();
                for (int k = oldBlockX; k < oldBlockX + prevBlockSize; k++) {
                    for (int l = oldBlockY; l < oldBlockY + prevBlockSize; l++) {
                        grid.set(k, l, new PlacedBlock(BlockType.BLOCK_VOID, k, l));
                    }
                }
            }
        }

        // add aux filler blocks
        for (int i = x; i < x + BLOCK_SIZE; i++) {
            for (int j = y; j < y + BLOCK_SIZE; j++) {
                if (i == x && j == y) {
                    grid.set(i, j, block);
                } else {
                    grid.set(i, j, new PlacedBlock(BlockType.AXILLARY_BLOCK_FILLER, x, y));
                }
            }
        }

        return ImmutableList.copyOf(originCells.values());
    }

    public void placeAt(int x, int y, BlockType type) {
        Objects.requireNonNull(type, "type cannot be null");
        PlacedBlock block = new PlacedBlock(type, x, y);
        place(block);
    }

    public void place(PlacedBlock block) {
        // Same checks and exceptions as placeAndReplace; the list of displaced blocks is dropped.
        placeAndReplace(block);
    }

    public void setName(String name) {
        Validate.notEmpty(name, "name cannot be empty");
        this.name = name;
    }

}
