/*
 * Drives the client UI through internet mode against a host game opened in the same process on a
 * free local port: it passes the two notices, checks that the public-server button opens an
 * outside link, picks the second team and joins. The test then expects the lobby to list both
 * players and the local player to keep Team 2 as its desired team.
 */
package com.a2.prj1990.client.widget.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.a2.prj1990.GameUi;
import com.a2.prj1990.KryoRegistrar;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.e.connection.ConnectionFactoryImpl;
import com.a2.prj1990.e.connection.GameConnection;
import com.a2.prj1990.e.screenstate.LobbyScreenState;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.server.session.ServerSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Internet mode: the public-server screen joins a game hosted on this machine (127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class InternetJoinTest {

    @Test
    public void joinWithADesiredTeamReachesTheLobby() throws Exception {
        int port = GameUi.freePort();
        GameUi ui = GameUi.start(Map.of(
                "com.a2.prj1990.client.internetModeEnabled", "true",
                "com.a2.prj1990.client.showUnstableInternetMode", "true",
                "com.a2.prj1990.client.internetHost", "127.0.0.1",
                "com.a2.prj1990.client.internetPort", String.valueOf(port)));
        PlayerInfo host = new PlayerInfo();
        host.setUsername("Host");
        host.setLocale("en");
        host.setColor(TeamColor.GREEN);
        // The host side is built from the running game's settings, a new KryoRegistrar and
        // ServerSession::new, and is listening before the first tap.
        GameConnection server = new ConnectionFactoryImpl(ui.game().getPlatformSupport().getSettings(),
                new KryoRegistrar(), ServerSession::new).createHostConnection(port, host);
        try {
            ui.tap("Internet");
            // The first Got it closes the advice shown on entering the menu; the second closes the
            // unstable-mode notice, which must appear in between.
            ui.tap(ui.waitFor("Got it", 2));
            ui.waitFor("Internet mode may be unstable.", 2);
            ui.tap("Got it");
            ui.waitFor("Public server", 2);

            ui.tap("Public server");
            Intent link = shadowOf(ui.launcher).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(ExternalLink.TELEGRAM_PUBLIC_SERVER.getUrl(), link.getDataString());

            ui.tap("Team 2");
            ui.tap("Join");
            // Joining goes over a real socket, so the test waits up to 15 seconds for the lobby
            // rather than checking at once.
            ui.waitUntil(() -> ui.screen() instanceof LobbyScreenState, 15);
            String username = ui.game().getSettings().getProfile().getUsername();
            ui.waitUntil(() -> ui.texts().contains(username), 5);
            assertTrue(ui.texts().contains("Host"));
            assertEquals(Team.TEAM_2, ui.game().getLocalPlayer().getDesiredTeam().orElse(null));
        } finally {
            ui.stop();
            server.dispose();
        }
    }
}
