package com.a2.prj1990.client.widget.editor;

import static org.junit.Assert.assertEquals;

import com.a2.prj1990.GameUi;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.a2.prj1990.client.widget.worldlist.WorldEntryButton;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.Level;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelEditorTest {

    private static int count(GameUi ui, String text) {
        return Collections.frequency(ui.texts(), text);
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
        ui.tap("Moon");
        ui.tap("Duplicate");
        assertEquals(2, count(ui, "Moon"));
        ui.tap("Delete");
        ui.tap("Yes");
        assertEquals(1, count(ui, "Moon"));
        ui.label("Template");
        ui.stop();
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
        tapCell(ui, 20, 12, 26, 26);
        System.out.println("TEXTS " + ui.texts());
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
        System.out.println("PROBE " + saved.getWidth() + "x" + saved.getHeight());
        for (int y = saved.getHeight() - 1; y >= 0; y--) { StringBuilder sb = new StringBuilder("PROBE "); for (int x = 0; x < saved.getWidth(); x++) sb.append((char) ('A' + saved.get(y * saved.getWidth() + x).getType().ordinal())); System.out.println(sb); }
        ui.stop();
    }
}
