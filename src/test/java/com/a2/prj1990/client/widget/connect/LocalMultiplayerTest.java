/*
 * Drives the local multiplayer menu end to end with real sockets on this machine: hosting, where
 * the other side is a connection built with the factory below, joining by typed host and port, and
 * joining from the LAN list. Each test starts a GameUi through open, makes the other end with
 * factory and player, and stops the UI and disposes that connection in a finally block. The system
 * property set before the tests makes LAN discovery look only at 127.0.0.1.
 */
package com.a2.prj1990.client.widget.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.a2.prj1990.GameUi;
import com.a2.prj1990.KryoRegistrar;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.e.connection.ConnectionFactoryImpl;
import com.a2.prj1990.e.connection.GameConnection;
import com.a2.prj1990.e.screenstate.LobbyScreenState;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.server.session.ServerSession;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.List;

/** Local multiplayer from the main menu: host a game (a second client joins, the host kicks it out), join by host and port, join from the LAN list. */
@RunWith(RobolectricTestRunner.class)
public class LocalMultiplayerTest {

    /** The join screen's LAN scanner probes this machine only (the build sets it too). */
    @BeforeClass
    public static void probeThisMachineOnly() {
        System.setProperty("com.a2.prj1990.common.discoveryAddress", "127.0.0.1");
    }

    @Test
    public void hostedGameIsJoinedByASecondClient() throws Exception {
        int port = GameUi.freePort();
        GameUi ui = open("Host");
        GameConnection joiner = null;
        try {
            // Holding the port with a ServerSocket makes the first Create fail with the port
            // error; the socket closes at the end of this block, before the second attempt.
            try (ServerSocket taken = new ServerSocket(port)) {
                ui.retype(ui.shown(TextField.class).get(0), String.valueOf(port));
                ui.tap("Create");
                ui.waitFor("Unable to open port " + port + ".", 5);
            }
            // OK leads back to the main menu, so the Host screen is opened again; no Got it is
            // tapped this time, as the advice appears only the first time.
            ui.tap(ui.waitFor("OK", 2));
            ui.tap(ui.waitFor("Local multiplayer", 2));
            ui.tap(ui.waitFor("Host", 2));
            // No port is typed again: this Create relies on the Host screen still holding the port
            // entered above.
            ui.tap("Create");
            ui.waitUntil(() -> ui.screen() instanceof LobbyScreenState, 15);
            // joiner is assigned only here, so the finally block disposes it only if the lobby was
            // reached.
            joiner = factory(ui).createRemoteConnection("127.0.0.1", port, player("Joiner"));
            ui.waitUntil(() -> ui.texts().contains("Joiner"), 10);
            // Fill with AIs is expected in the host's lobby alongside the joined player.
            assertTrue(ui.texts().contains("Fill with AIs"));
            // With one other player in the lobby, Kick out removes Joiner and its name leaves the
            // list.
            ui.tap("Kick out");
            ui.waitUntil(() -> !ui.texts().contains("Joiner"), 10);
        } finally {
            ui.stop();
            if (joiner != null) {
                joiner.dispose();
            }
        }
    }

    @Test
    public void joinFormRejectsBadInputThenJoinsByHostAndPort() throws Exception {
        int port = GameUi.freePort();
        GameUi ui = open("Join");
        GameConnection server = factory(ui).createHostConnection(port, player("Hoster"));
        try {
            List<TextField> fields = ui.shown(TextField.class);
            TextField host = fields.get(0);
            TextField portField = fields.get(1);
            // A blank host and a non-number port each put their own message in the field's hint
            // instead of connecting.
            ui.retype(host, "  ");
            ui.retype(portField, "abc");
            ui.tap("Join");
            assertEquals("Enter a host", host.getMessageText());
            assertEquals("Enter a port", portField.getMessageText());
            // 70000 is above the largest TCP port 65535, 0 is not a usable port, and 1467 is the
            // UDP port the LAN test waits for; each is expected to be rejected the same way.
            for (String bad : new String[] {"70000", "0", "1467"}) {
                ui.retype(portField, bad);
                ui.tap("Join");
                assertEquals(bad, "", portField.r2());
                assertEquals("Incorrect port", portField.getMessageText());
            }
            assertTrue(ui.texts().contains("Local servers"));

            ui.retype(host, "127.0.0.1");
            // A second free port with nothing listening on it makes the join fail with the generic
            // error.
            ui.retype(portField, String.valueOf(GameUi.freePort()));
            ui.tap("Join");
            ui.waitFor("An unknown error occurred.", 5);
            ui.tap(ui.waitFor("OK", 2));
            ui.tap(ui.waitFor("Local multiplayer", 2));
            ui.tap(ui.waitFor("Join", 2));
            assertEquals("127.0.0.1", ui.shown(TextField.class).get(0).r2());
            ui.retype(ui.shown(TextField.class).get(1), String.valueOf(port));
            ui.tap("Join");
            ui.waitUntil(() -> ui.screen() instanceof LobbyScreenState, 15);
            ui.waitUntil(() -> ui.texts().contains("Hoster"), 5);
        } finally {
            ui.stop();
            server.dispose();
        }
    }

    @Test
    public void lanListShowsTheHostedServerAndJoinsIt() throws Exception {
        // The nanoTime suffix keeps this server's name apart from servers hosted by other runs.
        String name = "Lan" + System.nanoTime() % 100000;
        GameUi ui = open("Join");
        // Other runs on this machine may hold UDP 1467 for a while: host once it is free.
        for (long end = System.nanoTime() + 120_000_000_000L; System.nanoTime() < end; Thread.sleep(200)) {
            try (DatagramSocket discovery = new DatagramSocket(1467)) {
                break;
            } catch (SocketException held) {
                // wait
            }
        }
        GameConnection server = factory(ui).createHostConnection(GameUi.freePort(), player(name));
        try {
            // Twenty seconds leaves room for discovery to list the hosted game before its name is
            // tapped.
            ui.waitUntil(() -> ui.texts().contains(name), 20);
            ui.tap(name);
            ui.waitUntil(() -> ui.screen() instanceof LobbyScreenState, 15);
            ui.waitUntil(() -> ui.texts().contains(name), 5);
        } finally {
            ui.stop();
            server.dispose();
        }
    }

    /** Starts the game and opens the local multiplayer menu's Host or Join screen. */
    private static GameUi open(String button) {
        // Got it is tapped without a check, so open expects the advice on every fresh start.
        GameUi ui = GameUi.start();
        ui.tap("Local multiplayer");
        ui.tap(ui.waitFor("Got it", 2));
        ui.tap(ui.waitFor(button, 2));
        ui.idle(0.5);
        return ui;
    }

    /** Replaces the field's text as a user does: end of the text, backspaces, then the new text. */
    private static ConnectionFactoryImpl factory(GameUi ui) {
        // Builds connections from the running game's platform settings, a new KryoRegistrar and
        // ServerSession::new.
        return new ConnectionFactoryImpl(ui.game().getPlatformSupport().getSettings(), new KryoRegistrar(), ServerSession::new);
    }

    private static PlayerInfo player(String name) {
        // Tests wait for this username in the lobby texts; locale and colour are set as well.
        PlayerInfo info = new PlayerInfo();
        info.setUsername(name);
        info.setLocale("en");
        info.setColor(TeamColor.GREEN);
        return info;
    }

}
