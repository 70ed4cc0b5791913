/*
 * Checks the level editor on a fresh 26 by 26 world from DefaultWorldFactory. It covers where the
 * factory places each team's pieces and how the validators and the factory reject bad input. It
 * then follows WorldEditor as it applies a stroke, side resizes and a rename as history actions,
 * which stop steps back through and reset steps forward again. Every check reads cells through at,
 * which maps an x and y to the row-major index the level stores. JUnit builds a new instance for
 * each test, so each test gets its own untouched world and editor.
 */
package com.a2.prj1990.level.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.a2.prj1990.client.widget.worldlist.NameValidator;
import com.a2.prj1990.client.widget.worldlist.WidthValidator;
import com.a2.prj1990.events.core.Event;
import com.a2.prj1990.game.level.editor.build.events.BlockTypeSetting;
import com.a2.prj1990.game.level.editor.build.events.ExtendabilitySetting;
import com.a2.prj1990.game.level.editor.build.model.BlockGrid;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class WorldEditorTest {

    private final Level created = new DefaultWorldFactory().createWorld("id-1", "Map", 26, 26);
    private final WorldEditor editor = new WorldEditor(created, created);

    /**
     * Cells are stored row by row, so on a 26-wide level (3, 10) is index 10 * 26 + 3 = 263.
     */
    private static BlockType at(Level level, int x, int y) {
        return level.get(y * level.getWidth() + x).getType();
    }

    @Test
    public void newWorldHasBothTeamsAndItsNameAndSizeAreChecked() {
        assertEquals(BlockType.STAFF_TEAM1, at(created, 12, 0));
        assertEquals(BlockType.SPAWN_POINT_TEAM1, at(created, 16, 0));
        assertEquals(BlockType.STAFF_TEAM2, at(created, 12, 24));
        assertEquals(BlockType.SPAWN_POINT_TEAM2, at(created, 8, 24));
        assertEquals(BlockType.BLOCK_BRICK, at(created, 13, 2));
        // The name validator refuses a name made only of spaces but accepts text with spaces
        // around it; the width validator refuses 25 and accepts 64, the same bounds the factory's
        // height message states.
        assertFalse(new NameValidator().test("   "));
        assertTrue(new NameValidator().test(" Map "));
        assertFalse(new WidthValidator().test("25"));
        assertTrue(new WidthValidator().test("64"));
        try {
            new DefaultWorldFactory().createWorld("id-2", "Map", 26, 65);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("height must be in the range: [26, 64], but was 65", e.getMessage());
        }
    }

    @Test
    public void strokeSidesAndRenameAreUndoneAndRedone() {
        List<Event> events = new ArrayList<>();
        editor.addListener((sender, event) -> events.add(event));
        BlockGrid stroke = new BlockGrid();
        stroke.place(new PlacedBlock(BlockType.BLOCK_WATER, 3, 5));
        stroke.place(new PlacedBlock(BlockType.BLOCK_WATER, 4, 5));
        stroke.place(new PlacedBlock(BlockType.STAFF_TEAM1, 3, 10));
        // The three placements are applied as one action, which is why the history count read
        // below is 1 and why a single stop later removes all three.
        editor.perform(stroke.asReadOnly());

        Level level = editor.getWorld();
        assertEquals(BlockType.BLOCK_WATER, at(level, 4, 5));
        // One staff per team: the old one is cleared.
        assertEquals(BlockType.STAFF_TEAM1, at(level, 3, 10));
        assertEquals(BlockType.BLOCK_VOID, at(level, 12, 0));
        // The last event the listener saw is the BlockTypeSetting the stroke raised; its history
        // count of 1 is the stroke alone.
        assertEquals(1, ((BlockTypeSetting) events.get(events.size() - 1)).getBlockType().getPreviousCount());

        // 26 is the smallest height allowed, so the fresh world cannot shrink until the top side
        // adds a row.
        assertFalse(editor.getPalette().canShrinkVertically());
        editor.highlightSide(Side.TOP);
        assertEquals(27, editor.getWorld().getHeight());
        assertTrue(((ExtendabilitySetting) events.get(events.size() - 1)).getExtendability().canShrinkVertically());
        // Shrinking the bottom moves every block down a row.
        editor.setSide(Side.BOTTOM);
        assertEquals(26, editor.getWorld().getHeight());
        // After the bottom row is removed, the water placed at (3, 5) reads at (3, 4), index 4 *
        // 26 + 3 = 107.
        assertEquals(BlockType.BLOCK_WATER, at(editor.getWorld(), 3, 4));
        editor.setMessage("Renamed");
        assertEquals("Renamed", editor.getWorld().getName());

        // The first stop undoes the rename and the second undoes the bottom shrink, so the water
        // is back at row 5.
        editor.stop();
        editor.stop();
        assertEquals("Map", editor.getWorld().getName());
        assertEquals(BlockType.BLOCK_WATER, at(editor.getWorld(), 3, 5));
        // reset replays only the shrink, so the rename is still ahead and the forward count is 1.
        editor.reset();
        assertEquals(BlockType.BLOCK_WATER, at(editor.getWorld(), 3, 4));
        assertEquals(1, editor.getToolbox().getNextCount());
        // Three more stops undo the shrink, the top growth and the stroke in that order, which
        // empties the backward history and brings the original staff back at (12, 0).
        editor.stop();
        editor.stop();
        editor.stop();
        assertFalse(editor.isRunning());
        assertEquals(BlockType.STAFF_TEAM1, at(editor.getWorld(), 12, 0));
    }

    @Test
    public void historyKeepsTheLast32Actions() {
        for (int i = 0; i < 40; i++) {
            editor.setMessage("name " + i);
        }
        // Forty renames keep only the newest 32 in history, renames 8 through 39.
        assertEquals(32, editor.getToolbox().getPreviousCount());
        for (int i = 0; i < 32; i++) {
            editor.stop();
        }
        // Undoing all 32 restores the name set just before rename 8, which is "name 7", and leaves
        // all 32 as forward steps.
        assertEquals("name 7", editor.getWorld().getName());
        assertEquals(32, editor.getToolbox().getNextCount());
        try {
            // Once the backward history is empty, one more stop throws NoSuchElementException.
            editor.stop();
            fail();
        } catch (NoSuchElementException expected) {
        }
    }
}
