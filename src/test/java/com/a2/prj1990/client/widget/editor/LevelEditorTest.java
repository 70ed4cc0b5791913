/*
 * Drives the level editor through its list actions, painting and resizing, a brush change during a
 * multi-finger gesture, and export and import through Android intents. Helpers find cells on the
 * BlockEditor canvas, send raw touch events to the game's view and count texts or block types; the
 * saved Level is read back from the list's WorldEntryButton after Back and Yes. Cells are indexed
 * as row times width plus column, as the assertions on saved cells use.
 */
package com.a2.prj1990.client.widget.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.a2.prj1990.GameUi;
import com.a2.prj1990.client.widget.p0.c.gesture.SingleTouchGesture;
import com.a2.prj1990.client.widget.worldlist.WorldEntryButton;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelEditorTest {

    /**
     * Counts how many shown texts equal the given text, so duplicates of one world name can be
     * told apart.
     */
    private static int count(GameUi ui, String text) {
        return Collections.frequency(ui.texts(), text);
    }

    /**
     * Visits every cell by flat index from 0 to width*height-1 and counts those of the given type.
     */
    private static int count(Level level, BlockType type) {
        int n = 0;
        for (int i = 0; i < level.getWidth() * level.getHeight(); i++) {
            n += level.get(i).getType() == type ? 1 : 0;
        }
        return n;
    }

    /** The middle of a cell of the edited world, in the canvas's coordinates, as it shows the world fitted to its size. */
    private static Vector2 cellPoint(BlockEditor canvas, int x, int y, int width, int height) {
        // zoom is the smaller of m1()/width and b1()/height, and the world's centre is placed at
        // (m1()/2, b1()/2). If m1() were 520 and b1() 390, a 26x26 world gives zoom min(20, 15) =
        // 15 and cell (3, 10) maps to 260 + (3.5 - 13) * 15 = 117.5 and 195 + (10.5 - 13) * 15 =
        // 157.5.
        float zoom = Math.min(canvas.m1() / width, canvas.b1() / height);
        return new Vector2(canvas.m1() / 2 + (x + 0.5f - width / 2f) * zoom, canvas.b1() / 2 + (y + 0.5f - height / 2f) * zoom);
    }

    /** Taps the middle of a cell of the edited world. */
    private static void tapCell(GameUi ui, int x, int y, int width, int height) {
        BlockEditor canvas = ui.find(BlockEditor.class, c -> true, "canvas");
        Vector2 cell = cellPoint(canvas, x, y, width, height);
        ui.tapAt(canvas, cell.i, cell.j);
    }

    /** Sends one touch event with a finger at each screen point, the action falling on the finger at index. */
    private static void touch(GameUi ui, int action, int index, Vector2... points) {
        // Pointer ids are 0, 1, 2 and so on in argument order, so a finger keeps its id across
        // calls as long as points are passed in the same order.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i].i;
            coords[i].y = points[i].j;
        }
        long now = SystemClock.uptimeMillis();
        // The pointer index is shifted into the action so POINTER_DOWN and POINTER_UP name the
        // finger at index; the remaining arguments are zero meta and button state, precision 1,
        // and zero device, edge flags, source and flags.
        MotionEvent event = MotionEvent.obtain(now, now, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // The event goes to the game's graphics view, is recycled after dispatch, and a tenth of a
        // second of idle lets the game handle it.
        ui.launcher.getGraphicsView().dispatchTouchEvent(event);
        event.recycle();
        ui.idle(0.1);
    }

    private static void tapSide(GameUi ui, String sign, int side) {
        // Picks the side-th label among those whose text equals sign, in the order shown, so side
        // selects one of the repeated + or - controls.
        ui.tap(ui.shown(Label.class).stream().filter(l -> l.getText().toString().equals(sign)).toList().get(side));
    }

    /** The template made on first start; a new world after its checks; duplicate; delete after confirming. */
    @Test
    public void listActions() {
        GameUi ui = GameUi.start();
        ui.tap("Level editor");
        ui.label("Template");
        // The width and height fields are the second and third, as the Size line after Create
        // shows 64x26.
        ui.tap("New");
        List<TextField> fields = ui.shown(TextField.class);
        // A blank name with 25 and 65 is rejected and the loop below expects r2() to be empty on
        // all three fields; the same form then accepts Moon, 64 and 26.
        ui.retype(fields.get(0), " ");
        ui.retype(fields.get(1), "25");
        ui.retype(fields.get(2), "65");
        ui.tap("Create");
        for (TextField field : fields) {
            assertEquals("", field.r2());
        }
        ui.type(fields.get(0), "Moon");
        ui.type(fields.get(1), "64");
        ui.type(fields.get(2), "26");
        ui.tap("Create");
        ui.waitFor("Size: 64x26", 5);
        ui.tap("Back");
        ui.waitFor("Moon", 5);
        // Newest first.
        assertTrue(ui.texts().indexOf("Moon") < ui.texts().indexOf("Template"));
        ui.tap("Moon");
        ui.tap("Duplicate");
        // Duplicate adds a second entry named Moon; No on the delete prompt keeps both, Yes
        // removes one.
        assertEquals(2, count(ui, "Moon"));
        ui.tap("Delete");
        ui.tap("No");
        assertEquals(2, count(ui, "Moon"));
        ui.tap("Delete");
        ui.tap("Yes");
        assertEquals(1, count(ui, "Moon"));
        // The template is still there after Moon's deletion.
        ui.label("Template");
        ui.stop();
    }

    /** Brush, block types and sizes on the canvas, expand and shrink, undo and redo, rename, save on back. */
    @Test
    public void editing() {
        GameUi ui = GameUi.start();
        ui.tap("Level editor");
        ui.tap("New");
        ui.tap("Create");
        // New with untouched fields makes a 26x26 world.
        ui.waitFor("Size: 26x26", 5);
        ui.tap(ui.find(BlockButton.class, b -> b.getBlock() == BlockType.BLOCK_STONE, "stone"));
        ui.label("Stone");
        ui.tap(ui.find(BlockSizeButton.class, b -> b.getSize() == 1, "size 1"));
        // Size 1 stone goes in cell (3, 10); size 2 water at (20, 12) covers 2 by 2, the four
        // cells counted at the end.
        tapCell(ui, 3, 10, 26, 26);
        ui.tap(ui.find(BlockButton.class, b -> b.getBlock() == BlockType.BLOCK_WATER, "water"));
        ui.tap(ui.find(BlockSizeButton.class, b -> b.getSize() == 2, "size 2"));
        tapCell(ui, 20, 12, 26, 26);
        // + at index 2 widens to 27 and - at index 1 takes away the left column; < and > then undo
        // and redo that removal.
        tapSide(ui, "+", 2);
        ui.label("Size: 27x26");
        tapSide(ui, "-", 1);
        ui.label("Size: 26x26");
        ui.tap("<");
        ui.label("Size: 27x26");
        ui.tap(">");
        ui.label("Size: 26x26");
        ui.tap("Properties");
        ui.retype(ui.find(TextField.class, f -> true, "name"), "Mars");
        ui.tap("Apply");
        ui.label("Mars");
        ui.tap("Back");
        // Back asks to save and Yes writes the world under its new name Mars.
        ui.tap("Yes");
        ui.waitFor("Mars", 5);
        Level saved = ui.find(WorldEntryButton.class, b -> b.getWorld().getName().equals("Mars"), "Mars").getWorld();
        // The left column went, so the blocks moved one cell left; the 2x2 water is one stroke.
        assertEquals("26x26", saved.getWidth() + "x" + saved.getHeight());
        // The stone from (3, 10) is now at column 2, index 10 * 26 + 2 = 262.
        assertEquals(BlockType.BLOCK_STONE, saved.get(10 * 26 + 2).getType());
        assertEquals(1, count(saved, BlockType.BLOCK_STONE));
        assertEquals(4, count(saved, BlockType.BLOCK_WATER));
        ui.stop();
    }

    /** A brush picked while a gesture is held leaves the canvas ready for the next press. */
    @Test
    public void aBrushPickedMidGestureLeavesTheCanvasReadyForTheNextPress() {
        GameUi ui = GameUi.start();
        ui.tap("Level editor");
        ui.tap("New");
        ui.tap("Create");
        ui.waitFor("Size: 26x26", 5);
        ui.tap(ui.find(BlockSizeButton.class, b -> b.getSize() == 1, "size 1"));
        BlockEditor canvas = ui.find(BlockEditor.class, c -> true, "canvas");
        // Canvas points are turned into screen points because touch sends raw screen coordinates
        // to the view.
        Vector2 first = ui.screenPoint(canvas, cellPoint(canvas, 3, 3, 26, 26));
        Vector2 second = ui.screenPoint(canvas, cellPoint(canvas, 20, 20, 26, 26));
        BlockButton stoneButton = ui.find(BlockButton.class, b -> b.getBlock() == BlockType.BLOCK_STONE, "stone");
        Vector2 stone = ui.screenPoint(stoneButton, new Vector2(stoneButton.m1() / 2, stoneButton.b1() / 2));
        Vector2 cell = ui.screenPoint(canvas, cellPoint(canvas, 10, 12, 26, 26));
        // Two fingers hold a pinch while a third picks stone, then taps a cell.
        touch(ui, MotionEvent.ACTION_DOWN, 0, first);
        touch(ui, MotionEvent.ACTION_POINTER_DOWN, 1, first, second);
        touch(ui, MotionEvent.ACTION_POINTER_DOWN, 2, first, second, stone);
        // The third finger lifts on the stone button, and the Stone label confirms the brush
        // changed while two fingers were still down.
        touch(ui, MotionEvent.ACTION_POINTER_UP, 2, first, second, stone);
        ui.label("Stone");
        // The same third finger, index 2 again, presses and lifts on cell (10, 12) to paint it.
        touch(ui, MotionEvent.ACTION_POINTER_DOWN, 2, first, second, cell);
        touch(ui, MotionEvent.ACTION_POINTER_UP, 2, first, second, cell);
        touch(ui, MotionEvent.ACTION_POINTER_UP, 1, first, second);
        touch(ui, MotionEvent.ACTION_UP, 0, first);
        // The desktop's mouse: a right-button pan held as the brush changes.
        SingleTouchGesture mouse = new SingleTouchGesture(canvas);
        // k(...) is expected to return true both before and after finish().
        assertTrue(mouse.k(null, 0, 0, 0, 1));
        mouse.finish();
        assertTrue(mouse.k(null, 0, 0, 0, 1));
        ui.tap("Back");
        ui.tap("Yes");
        ui.waitFor("Template", 5);
        // The new world is the entry not named Template.
        Level saved = ui.find(WorldEntryButton.class, b -> !b.getWorld().getName().equals("Template"), "new world").getWorld();
        // Cell (10, 12) is index 12 * 26 + 10 = 322, and the stone count of 1 shows neither pinch
        // finger painted.
        assertEquals(BlockType.BLOCK_STONE, saved.get(12 * 26 + 10).getType());
        assertEquals(1, count(saved, BlockType.BLOCK_STONE));
        ui.stop();
    }

    /** Export shares the selected world's file; importing that file through the picker adds a copy. */
    @Test
    public void exportThenImport() {
        GameUi ui = GameUi.start();
        ui.tap("Level editor");
        ui.tap("Template");
        ui.tap("Export");
        ShadowActivity launcher = shadowOf(ui.launcher);
        Intent chooser = launcher.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent as EXTRA_INTENT; the file goes as an
        // EXTRA_STREAM URI from the app's file provider.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/json", send.getType());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("com.a2.prj1990.fileprovider", file.getAuthority());
        ui.tap("Import");
        // Import starts ACTION_GET_CONTENT for a result; answering it with the exported URI feeds
        // the same file back in.
        Intent pick = launcher.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        launcher.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        ui.idle(0.5);
        // The import adds a copy under the same name, so Template shows twice.
        assertEquals(2, count(ui, "Template"));
        ui.stop();
    }
}
