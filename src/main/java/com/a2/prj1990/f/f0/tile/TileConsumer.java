/*
 * Callback receiving a tile type together with the grid position it belongs to.
 */
package com.a2.prj1990.f.f0.tile;

import com.a2.prj1990.board.GridPoint;

public interface TileConsumer {

    void accept(TileType tile, GridPoint position);

}
