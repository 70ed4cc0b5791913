/*
 * Starts the game on its start screen and checks the settings window against the same
 * SharedPreferences file the game writes, the about window's version and external wiki link, and
 * that the local multiplayer advice appears only the first time.
 */
package com.a2.prj1990.client.widget.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.a2.prj1990.GameUi;
import com.a2.prj1990.client.widget.SettingToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The main menu's settings, about and advice windows, run from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Opens the project1990 preferences, the same file the game reads, so a value put here before
     * start shows in the UI.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("project1990", Context.MODE_PRIVATE);

    @Test
    public void settingsShowTheTokenAndKeepTheTogglesInThePreferences() throws Exception {
        // commit writes at once, before GameUi.start reads the token.
        prefs.edit().putString("reconnectToken", "token-7").commit();
        // The property makes the Game metrics toggle appear in the settings list.
        GameUi ui = GameUi.start(Map.of("com.a2.prj1990.client.showGameMetrics", "true"));
        ui.tap("Settings");
        assertEquals(List.of("Back", "Reconnect token", "token-7", "Game metrics", "Off", "Sound", "On"), ui.texts());

        for (SettingToggleButton toggle : ui.shown(SettingToggleButton.class)) {
            ui.tap(toggle);
        }
        // The defaults passed to getBoolean are the opposite of the expected values, so these pass
        // only if each toggle wrote its preference.
        assertTrue(prefs.getBoolean("showGameMetrics", false));
        assertFalse(prefs.getBoolean("soundEnabled", true));
        ui.tap("Back");
        ui.tap("Settings");
        // Reopening shows each toggle read back flipped from the preferences.
        assertEquals(List.of("Back", "Reconnect token", "token-7", "Game metrics", "On", "Sound", "Off"), ui.texts());
        ui.stop();
    }

    @Test
    public void aboutOpensTheWikiPage() {
        GameUi ui = GameUi.start();
        ui.tap("About");
        assertTrue(ui.texts().containsAll(List.of("Version", "1.0.52", "Protocol", "Wiki")));
        ui.tap("Wiki");
        Intent link = shadowOf(ui.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().startsWith("https://en.wikipedia.org/wiki/"));
        ui.stop();
    }

    @Test
    public void theAdviceIsShownOnce() {
        GameUi ui = GameUi.start();
        ui.tap("Local multiplayer");
        ui.tap("Got it");
        assertTrue(ui.texts().contains("Join"));
        ui.tap("Back");
        ui.tap("Local multiplayer");
        // On the second visit the advice is gone and the Join button shows straight away.
        assertFalse(ui.texts().contains("Got it"));
        assertTrue(ui.texts().contains("Join"));
        ui.stop();
    }
}
