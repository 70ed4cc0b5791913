/*
 * Builds a new Level of the given size, stamped with the current time in milliseconds, and lays
 * out a two-team starting map: each team gets a staff block penned in by bricks and two spawn
 * points, team 1 along row 0 and team 2 near the top.
 */
package com.a2.prj1990.level.build;

import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.Level;

public class DefaultWorldFactory {
    /**
     * Creates a world with each team's staff walled in by bricks and two spawn
     * points per team, team 1 at the bottom rows and team 2 at the top rows.
     */
    public Level createWorld(String id, String name, int width, int height) {
        long time = System.currentTimeMillis();
        Level level = new Level(id, time, name, width, height);

        // Integer division: width 20 and width 21 both give middleX 10.
        int middleX = width / 2;

        // For width 20 this places the staff at (9,0), brick walls at x=8 and x=11 for rows 0 to
        // 2, a brick roof at (9,2) and (10,2), and spawn points at (5,0) and (13,0); no bounds
        // check is done here.
        level.placeAt(middleX - 1, 0, BlockType.STAFF_TEAM1);
        level.placeAt(middleX - 2, 0, BlockType.BLOCK_BRICK);
        level.placeAt(middleX - 2, 1, BlockType.BLOCK_BRICK);
        level.placeAt(middleX - 2, 2, BlockType.BLOCK_BRICK);
        level.placeAt(middleX + 1, 0, BlockType.BLOCK_BRICK);
        level.placeAt(middleX + 1, 1, BlockType.BLOCK_BRICK);
        level.placeAt(middleX + 1, 2, BlockType.BLOCK_BRICK);
        level.placeAt(middleX - 1, 2, BlockType.BLOCK_BRICK);
        level.placeAt(middleX, 2, BlockType.BLOCK_BRICK);
        level.placeAt(middleX - 5, 0, BlockType.SPAWN_POINT_TEAM1);
        level.placeAt(middleX + 3, 0, BlockType.SPAWN_POINT_TEAM1);

        // Same columns, with rows counted down from height - 1; the staff and spawn points sit on
        // row height - 2, not the top row.
        level.placeAt(middleX - 1, height - 2, BlockType.STAFF_TEAM2);
        level.placeAt(middleX - 2, height - 1, BlockType.BLOCK_BRICK);
        level.placeAt(middleX - 2, height - 2, BlockType.BLOCK_BRICK);
        level.placeAt(middleX - 2, height - 3, BlockType.BLOCK_BRICK);
        level.placeAt(middleX + 1, height - 1, BlockType.BLOCK_BRICK);
        level.placeAt(middleX + 1, height - 2, BlockType.BLOCK_BRICK);
        level.placeAt(middleX + 1, height - 3, BlockType.BLOCK_BRICK);
        level.placeAt(middleX - 1, height - 3, BlockType.BLOCK_BRICK);
        level.placeAt(middleX, height - 3, BlockType.BLOCK_BRICK);
        level.placeAt(middleX - 5, height - 2, BlockType.SPAWN_POINT_TEAM2);
        level.placeAt(middleX + 3, height - 2, BlockType.SPAWN_POINT_TEAM2);

        return level;
    }
}
