package com.a2.prj1990.client.widget.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.a2.prj1990.GameUi;
import com.a2.prj1990.client.widget.worldlist.WorldEntryButton;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.Level;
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

    private static int count(GameUi ui, String text) {
        return Collections.frequency(ui.texts(), text);
    }

    private static int count(Level level, BlockType type) {
        int n = 0;
        for (int i = 0; i < level.getWidth() * level.getHeight(); i++) {
            n += level.get(i).getType() == type ? 1 : 0;
        }
        return n;
    }

    /** Taps the middle of a cell of the edited world, as the canvas shows it fitted to its size. */
    private static void tapCell(GameUi ui, int x, int y, int width, int height) {
        BlockEditor canvas = ui.find(BlockEditor.class, c -> true, "canvas");
        float zoom = Math.min(canvas.m1() / width, canvas.b1() / height);
        ui.tapAt(canvas, canvas.m1() / 2 + (x + 0.5f - width / 2f) * zoom, canvas.b1() / 2 + (y + 0.5f - height / 2f) * zoom);
    }

    private static void tapSide(GameUi ui, String sign, int side) {
        ui.tap(ui.shown(Label.class).stream().filter(l -> l.getText().toString().equals(sign)).toList().get(side));
    }

    /** The template made on first start; a new world after its checks; duplicate; delete after confirming. */
    @Test
    public void listActions() {
        GameUi ui = GameUi.start();
        ui.tap("Level editor");
        ui.label("Template");
        ui.tap("New");
        List<TextField> fields = ui.shown(TextField.class);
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
        assertEquals(2, count(ui, "Moon"));
        ui.tap("Delete");
        ui.tap("No");
        assertEquals(2, count(ui, "Moon"));
        ui.tap("Delete");
        ui.tap("Yes");
        assertEquals(1, count(ui, "Moon"));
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
        ui.waitFor("Size: 26x26", 5);
        ui.tap(ui.find(BlockButton.class, b -> b.getBlock() == BlockType.BLOCK_STONE, "stone"));
        ui.label("Stone");
        ui.tap(ui.find(BlockSizeButton.class, b -> b.getSize() == 1, "size 1"));
        tapCell(ui, 3, 10, 26, 26);
        ui.tap(ui.find(BlockButton.class, b -> b.getBlock() == BlockType.BLOCK_WATER, "water"));
        ui.tap(ui.find(BlockSizeButton.class, b -> b.getSize() == 2, "size 2"));
        tapCell(ui, 20, 12, 26, 26);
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
        ui.tap("Yes");
        ui.waitFor("Mars", 5);
        Level saved = ui.find(WorldEntryButton.class, b -> b.getWorld().getName().equals("Mars"), "Mars").getWorld();
        // The left column went, so the blocks moved one cell left; the 2x2 water is one stroke.
        assertEquals("26x26", saved.getWidth() + "x" + saved.getHeight());
        assertEquals(BlockType.BLOCK_STONE, saved.get(10 * 26 + 2).getType());
        assertEquals(1, count(saved, BlockType.BLOCK_STONE));
        assertEquals(4, count(saved, BlockType.BLOCK_WATER));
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
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/json", send.getType());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("com.a2.prj1990.fileprovider", file.getAuthority());
        ui.tap("Import");
        Intent pick = launcher.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        launcher.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        ui.idle(0.5);
        assertEquals(2, count(ui, "Template"));
        ui.stop();
    }
}
