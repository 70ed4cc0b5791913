/*
 * Drives the app through a UI harness from the single-player lobby: each test starts a fresh
 * GameUi, taps into the lobby, then uses taps, key events and touches and checks the visible
 * texts, the current screen state and the world's entities. The helpers share the ui field:
 * startGame builds on addAiToTeam2, tank and ownBullet read the world widget tagged "world", and
 * hold presses a key around a wait. Most checks are conditions handed to ui.waitUntil with a limit
 * rather than fixed sleeps.
 */
package com.a2.prj1990.client.widget.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.a2.prj1990.GameUi;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.client.widget.ReadyButton;
import com.a2.prj1990.client.widget.game.WorldWidget;
import com.a2.prj1990.e.screenstate.DefaultScreenState;
import com.a2.prj1990.e.screenstate.GameScreenState;
import com.a2.prj1990.e.screenstate.LobbyScreenState;
import com.a2.prj1990.e.screenstate.ResultScreenState;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Single player from the start screen: the lobby, the game and its controls, the result, disconnecting. */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {

    /**
     * Created anew before each test and stopped after it, so no state carries from one test to the
     * next.
     */
    private GameUi ui;

    @Before
    public void openTheLobby() {
        ui = GameUi.start();
        ui.tap("Single player");
        // Seeing the "Fill with AIs" label marks the lobby as shown; every test starts from there.
        ui.waitFor("Fill with AIs", 5);
    }

    @After
    public void stop() {
        ui.stop();
    }

    @Test
    public void lobbyActions() throws Exception {
        addAiToTeam2();
        ui.tap("To team 2");
        // Moving the host to team 2 leaves team 1 empty, shown as "No players"; the order checks
        // below rely on texts() listing team 1's rows before the "Team 2" heading and team 2's
        // players after it.
        waitText("No players");
        List<String> texts = ui.texts();
        assertTrue(texts.toString(), texts.indexOf("No players") < texts.indexOf("Team 2"));
        assertTrue(texts.indexOf("Host") > texts.indexOf("Team 2"));

        ui.tap(">");
        waitText("Stage 2");
        ui.tap("Fill with AIs");
        // Team 2 already holds the host and one AI, so filling adds two AIs to team 1: both teams
        // read 2/2 and the count of "AI" labels is 1 + 2 = 3.
        ui.waitUntil(() -> Collections.frequency(ui.texts(), "2/2") == 2, 5);
        assertEquals(3, Collections.frequency(ui.texts(), "AI"));
    }

    @Test
    public void gameScreenKeysAndTouchStick() throws Exception {
        startGame();
        assertTrue(ui.texts().containsAll(List.of("Disconnect", "Settings", "TEAM 1", "TEAM 2")));

        // position.j is the vertical coordinate; the up key must carry the tank more than one unit
        // before it is released.
        float y = tank().position.j;
        hold(KeyEvent.KEYCODE_DPAD_UP, () -> tank().position.j > y + 1);
        float x = tank().position.i;
        // Pressing at x 200 and dragging 100 pixels right points the touch stick right, which the
        // test expects as angle 0 with x growing; angle 90 is up, so the later key hold turns the
        // tank back.
        ui.touch(MotionEvent.ACTION_DOWN, 200, 400);
        ui.touch(MotionEvent.ACTION_MOVE, 300, 400);
        ui.waitUntil(() -> tank().getAngle() == 0 && tank().position.i > x, 5);
        ui.touch(MotionEvent.ACTION_UP, 300, 400);
        hold(KeyEvent.KEYCODE_DPAD_UP, () -> tank().getAngle() == 90);

        fireUntilABulletFlies(() -> ui.key(KeyEvent.KEYCODE_SPACE));
        // Waiting for the first bullet to vanish keeps it from satisfying the check for the touch
        // shot that follows.
        ui.waitUntil(() -> !ownBullet(), 10);
        fireUntilABulletFlies(() -> {
            // A down and up at x 700, away from the stick at x 200, is expected to fire.
            ui.touch(MotionEvent.ACTION_DOWN, 700, 400);
            ui.touch(MotionEvent.ACTION_UP, 700, 400);
        });
    }

    @Test
    public void resultAndReadyAgain() throws Exception {
        startGame();
        // friendly fire on the own staff (classic rules) ends the game
        hold(tank().position.i > 13 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT,
                () -> tank().getAngle() % 180 == 0);
        // Space is pressed again on every check, so the tank keeps firing until the result screen
        // appears, within the limit of 40.
        ui.waitUntil(() -> {
            ui.key(KeyEvent.KEYCODE_SPACE);
            return ui.screen() instanceof ResultScreenState;
        }, 40);
        ui.waitUntil(() -> ui.texts().stream().anyMatch(List.of("Victory", "Defeat", "Draw")::contains), 5);
        assertTrue(ui.texts().containsAll(List.of("Team 1", "Host", "Team 2", "Stage 1")));

        // Tapping the ready button on the result screen must bring back the lobby with the host
        // listed.
        ui.tap(ui.find(ReadyButton.class, b -> true, "ready"));
        ui.waitUntil(() -> ui.screen() instanceof LobbyScreenState && ui.texts().contains("Host"), 10);
    }

    @Test
    public void disconnectAfterConfirmation() throws Exception {
        ui.tap("Disconnect");
        ui.tap("No");
        assertTrue(ui.screen() instanceof LobbyScreenState);
        ui.tap("Disconnect");
        ui.tap("Yes");
        ui.waitUntil(() -> ui.screen() instanceof DefaultScreenState, 5);
        waitText("Single player");
    }

    private void addAiToTeam2() throws InterruptedException {
        // The lobby shows one "Add AI" label per team; skip(1) takes the second one found, which
        // the test treats as team 2's, and get() throws if fewer than two are shown.
        ui.tap(ui.shown(Label.class).stream().filter(l -> l.getText().toString().equals("Add AI")).skip(1).findFirst().get());
        waitText("AI");
    }

    private void startGame() throws InterruptedException {
        addAiToTeam2();
        ui.tap(ui.find(ReadyButton.class, b -> true, "ready"));
        // Besides the game screen, the tutorial's "Got it" button and a target tank must exist, so
        // tank() is non-null for the callers that dereference it.
        ui.waitUntil(() -> ui.screen() instanceof GameScreenState && ui.texts().contains("Got it") && tank() != null, 15);
        ui.tap("Got it");
    }

    private void waitText(String text) throws InterruptedException {
        ui.waitUntil(() -> ui.texts().contains(text), 10);
    }

    private Entity tank() {
        // Null while the world widget has no target entity; hold and the lambdas read position
        // without a check, so they run only after startGame.
        return ui.find(WorldWidget.class, w -> true, "world").getTargetEntity().orElse(null);
    }

    private void fireUntilABulletFlies(Runnable fire) throws InterruptedException {
        ui.waitUntil(() -> {
            fire.run();
            // A short idle after each shot gives the world time to add the bullet before it is
            // looked for.
            ui.idle(0.1);
            return ownBullet();
        }, 5);
    }

    private boolean ownBullet() {
        // Team 1 holds only the host in these games, the AI having been added to team 2, so any
        // team-1 bullet is the host's own.
        return ui.find(WorldWidget.class, w -> true, "world").getWorld().getEntities().stream()
                .anyMatch(e -> e.getType() == EntityType.BULLET && e.getTeam() == Team.TEAM_1);
    }

    /** Holds the key down until the condition holds. */
    private void hold(int key, java.util.function.BooleanSupplier until) throws InterruptedException {
        // Sending the events straight to the graphics view keeps down and up apart, so the key
        // stays pressed for the whole wait and is let go only afterwards.
        ui.launcher.getGraphicsView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        ui.waitUntil(until, 5);
        ui.launcher.getGraphicsView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }
}
