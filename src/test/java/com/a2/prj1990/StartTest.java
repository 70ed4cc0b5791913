/*
 * Builds the launcher, then runs the main looper in 16 ms steps, each followed by a real 16 ms
 * sleep, until startSeconds have passed. It then checks that the current screen is a
 * DefaultScreenState whose stage holds labels with the four menu texts, and tears the activity
 * down.
 */
package com.a2.prj1990;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screenstate.AbstractScreenState;
import com.a2.prj1990.e.screenstate.DefaultScreenState;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs AndroidLauncher and its frame loop on the main looper, in step with the clock,
 * for -Dcom.a2.prj1990.startSeconds (3 by default), and checks that the main menu is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheMainMenu() throws Exception {
        ActivityController<AndroidLauncher> launcher = Robolectric.buildActivity(AndroidLauncher.class).setup();
        // The property is in seconds. With the default of 3, the loop stops 3000 ms of wall time
        // later, after at most 188 steps, since each step sleeps at least 16 ms.
        long end = System.currentTimeMillis() + 1000 * Long.getLong("com.a2.prj1990.startSeconds", 3);
        while (System.currentTimeMillis() < end) {
            // The game's own threads (the embedded server) run in real time beside the frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(16);
        }

        AbstractScreenState screen = GameManager.current().getCurrentScreen();
        assertTrue("start screen: " + screen, screen instanceof DefaultScreenState);

        // The stage is not exposed, so it is read from AbstractScreenState's private field
        // "screen".
        Field stage = AbstractScreenState.class.getDeclaredField("screen");
        stage.setAccessible(true);
        List<String> texts = new ArrayList<>();
        collectTexts(((b.a.a.v.a.h) stage.get(screen)).B0(), texts);
        // The check uses exact matches, so a renamed caption fails this test.
        for (String button : new String[]{"Settings", "About", "Single player", "Level editor"}) {
            assertTrue(button + " not in " + texts, texts.contains(button));
        }
        // Teardown goes through pause, stop and destroy in order.
        launcher.pause().stop().destroy();
    }

    /**
     * Gathers the text of every Label reached depth first, recursing through l2() wherever the
     * actor is an e_2. Unlike GameUi.collect, it applies no u1() check, so the result also covers
     * actors that check would skip.
     */
    private static void collectTexts(b.a.a.v.a.b_2 actor, List<String> texts) {
        if (actor instanceof Label) {
            texts.add(((Label) actor).getText().toString());
        }
        if (actor instanceof b.a.a.v.a.e_2) {
            for (b.a.a.v.a.b_2 child : ((b.a.a.v.a.e_2) actor).l2()) {
                collectTexts(child, texts);
            }
        }
    }
}
