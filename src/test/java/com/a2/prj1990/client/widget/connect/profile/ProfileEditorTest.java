/*
 * Opens the profile editor from the local multiplayer menu and checks the username rules, the save
 * prompt on Back after a colour change, and that cells painted in the avatar editor show in the
 * preview and reach both the preferences and the game's settings. The tests read the project1990
 * preferences the game writes.
 */
package com.a2.prj1990.client.widget.connect.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.a2.prj1990.GameUi;
import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.client.widget.connect.ColorButton;
import com.a2.prj1990.client.widget.preview.editor.AvatarCanvas;
import com.a2.prj1990.client.widget.preview.editor.PaletteSwatch;
import com.a2.prj1990.client.widget.preview.editor.PreviewPanel;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.format.TeamColor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The profile editor and the avatar editor, opened from the local multiplayer menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditorTest {

    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("project1990", Context.MODE_PRIVATE);

    /**
     * Taps Got it without waiting, so it expects the advice on each fresh start.
     */
    private static GameUi openEditor() {
        GameUi ui = GameUi.start();
        ui.tap("Local multiplayer");
        ui.tap("Got it");
        ui.tap("Change profile");
        return ui;
    }

    @Test
    public void theUsernameMustBeNonBlankAndAtMost16Characters() {
        GameUi ui = openEditor();
        TextField name = ui.find(TextField.class, f -> true, "username field");
        TextButton save = ui.find(TextButton.class, b -> b.o3().getText().toString().equals("Save"), "Save");
        // f3() on Save is expected to be true for a blank name and for a 17-character name.
        ui.retype(name, "  ");
        assertTrue(save.f3());
        // After Back with a blank name the editor stays open: the same field is typed into next,
        // and the hint Enter a name is expected.
        ui.tap("Back");
        assertEquals("", name.r2());
        assertEquals("Enter a name", name.getMessageText());

        // abcdefghijklmnopq is 17 characters, one over the limit.
        ui.type(name, "abcdefghijklmnopq");
        assertTrue(save.f3());
        ui.tap(save);
        // Save did not leave the editor, since Change avatar is still shown.
        assertTrue(ui.texts().contains("Change avatar"));
        // One delete brings the name to 16 characters, which Save accepts and stores under
        // username.
        ui.key(android.view.KeyEvent.KEYCODE_DEL);
        ui.tap(save);
        assertTrue(ui.texts().contains("abcdefghijklmnop"));
        assertEquals("abcdefghijklmnop", prefs.getString("username", null));
        ui.stop();
    }

    @Test
    public void backAsksToSaveOnlyAChangedColour() {
        GameUi ui = openEditor();
        ui.tap("Back");
        // No change was made, so Back leaves without the prompt.
        assertFalse(ui.texts().contains("Save the changes?"));
        ui.tap("Change profile");
        // Picks PINK when the saved colour is BLUE and BLUE otherwise, so the tap always changes
        // the colour.
        TeamColor colour = TeamColor.valueOf(prefs.getString("color", null)) == TeamColor.BLUE ? TeamColor.PINK : TeamColor.BLUE;
        ui.tap(ui.find(ColorButton.class, b -> b.getPlayerColor() == colour, "colour " + colour));
        ui.tap("Back");
        assertTrue(ui.texts().contains("Save the changes?"));
        ui.tap("Yes");
        // Yes saves and returns to the menu, where Join shows.
        assertTrue(ui.texts().contains("Join"));
        assertEquals(colour.name(), prefs.getString("color", null));
        ui.stop();
    }

    @Test
    public void paintedCellsShowInThePreviewAndReachTheProfile() throws Exception {
        GameUi ui = openEditor();
        String before = prefs.getString("avatar", null);
        ui.tap("Change avatar");
        // Colour index 12 is then looked for in the preview and in the saved avatar.
        ui.tap(ui.find(PaletteSwatch.class, s -> s.getIndexedColor().getIndex() == 12, "swatch 12"));
        ui.tap(ui.find(AvatarCanvas.class, c -> true, "canvas"));
        RegionImage preview = ui.find(RegionImage.class, i -> i.f1().f1() instanceof PreviewPanel, "preview");
        // The single tap on the canvas is expected to paint cell (4, 4).
        assertEquals(12, shownAvatar(preview).get(4, 4));
        ui.tap("Back");
        // Back leaves the avatar editor and Save stores the profile, so the new avatar reaches the
        // preferences and the game's settings.
        ui.tap("Save");
        assertNotEquals(before, prefs.getString("avatar", null));
        assertEquals(12, ui.game().getSettings().getAvatar().get(4, 4));
        ui.stop();
    }

    private static AvatarGrid shownAvatar(RegionImage image) throws ReflectiveOperationException {
        // Reads the private field named avatar from the object d2() returns, by reflection, to get
        // its AvatarGrid.
        Field avatar = image.d2().getClass().getDeclaredField("avatar");
        avatar.setAccessible(true);
        return (AvatarGrid) avatar.get(image.d2());
    }
}
