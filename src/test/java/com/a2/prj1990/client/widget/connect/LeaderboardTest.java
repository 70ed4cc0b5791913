/*
 * Runs a local leaderboard server over a JSON results file and checks what the start screen's
 * leaderboard widget shows for the Today and All time periods, and that an error answer leaves the
 * start screen without the widget. The start helper must run inside each test, after the file is
 * written, and the After method stops whatever it managed to start.
 */
package com.a2.prj1990.client.widget.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a2.prj1990.GameUi;
import com.a2.prj1990.client.widget.LoadingWidget;
import com.a2.prj1990.client.widget.preview.PixelGridDrawable;
import com.a2.prj1990.e.screenstate.DefaultScreenState;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import leaderboard.LeaderboardServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** The start screen's leaderboard, read from the REST stand-in on 127.0.0.1 with internet mode on. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LeaderboardServer server;
    private GameUi ui;

    /**
     * The server is started with port 0 and the client is pointed at the port getPort() reports,
     * so tests need no fixed port.
     */
    private GameUi start(Path results) throws Exception {
        server = LeaderboardServer.start(results, 0);
        ui = GameUi.start(Map.of(
                "com.a2.prj1990.client.internetModeEnabled", "true",
                "com.a2.prj1990.client.internetHost", "127.0.0.1",
                "com.a2.prj1990.client.internetRestPort", String.valueOf(server.getPort())));
        return ui;
    }

    @After
    public void stop() {
        // Both checks guard against a start that failed before assigning the field.
        if (ui != null) {
            ui.stop();
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void bothPeriodsShowTheirRecords() throws Exception {
        // 64 zero bytes, base64 encoded, give Ann a present avatar; nothing depends on what it
        // draws.
        String avatar = Base64.getEncoder().encodeToString(new byte[64]);
        // One hour before now puts the first record in the daily period, while the two 2020
        // records fall only in All time.
        String today = Instant.now().minus(Duration.ofHours(1)).toString();
        Path results = folder.newFile("results.json").toPath();
        Files.writeString(results, "{\"results\":["
                + "{\"username\":\"Ann\",\"avatar\":\"" + avatar + "\",\"rank\":\"MAJOR\",\"score\":1200,\"time\":\"" + today + "\"},"
                + "{\"username\":\"Ann\",\"avatar\":null,\"rank\":\"SERGEANT\",\"score\":300,\"time\":\"2020-01-01T00:00:00Z\"},"
                + "{\"username\":\"Bob\",\"avatar\":null,\"rank\":\"SERGEANT\",\"score\":900,\"time\":\"2020-01-02T00:00:00Z\"}]}");
        start(results);

        ui.waitUntil(() -> ui.texts().contains("Ann"), 10);
        List<String> daily = ui.texts();
        // The daily list holds one row: place 1, rank Maj, Ann and 1200 written with a space as
        // thousands separator.
        assertTrue(daily.toString(), daily.containsAll(List.of("Today", "All time", "1", "Maj", "Ann", "1 200")));
        assertFalse(daily.toString(), daily.contains("Bob"));
        assertTrue(ui.shown(Image.class).stream().anyMatch(image -> image.d2() instanceof PixelGridDrawable));

        ui.tap("All time");
        ui.idle(0.5);
        List<String> allTime = ui.texts();
        // All time sums per player: Ann has 1200 + 300 = 1 500 and leads Bob's 900, so her daily 1
        // 200 no longer appears.
        assertTrue(allTime.toString(), allTime.containsAll(List.of("1", "Maj", "Ann", "1 500", "2", "Sgt", "Bob", "900")));
        assertFalse(allTime.toString(), allTime.contains("1 200"));
    }

    @Test
    public void anErrorAnswerOnlyHidesTheStatus() throws Exception {
        // The results file is never created, so the server has nothing to serve.
        start(folder.getRoot().toPath().resolve("missing.json"));

        ui.waitUntil(() -> ui.shown(LoadingWidget.class).isEmpty(), 10);
        ui.idle(0.5);
        assertTrue(ui.screen() instanceof DefaultScreenState);
        assertEquals(List.of(), ui.shown(LeaderboardWidget.class));
        // label is expected to find Single player, so the menu is still usable after the failed
        // load.
        ui.label("Single player");
    }
}
