/*
 * Contract for a mutable set of placed blocks with square-area occupancy checks and read-only
 * views.
 */
package com.a2.prj1990.game.level.editor.build.model;

public interface BlockCollection extends Iterable<PlacedBlock> {

    boolean isAreaOccupied(int x, int y, int size);

    void place(PlacedBlock block);

    void clear();

    BlockCollection asReadOnly();

}
