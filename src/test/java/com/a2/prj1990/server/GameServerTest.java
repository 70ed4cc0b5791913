/*
 * Hosts games over loopback through ConnectionFactoryImpl and checks what the hosting connection,
 * remote guests and raw unauthenticated clients receive. Each connection is wrapped in a Client,
 * which drains the connection's queued events into its own buffer, answers every ping request on
 * the way, and lets a test wait for the first buffered event of a given type. The tests drive the
 * lobby, game start, reconnect, chat, error paths and a finished match, and they usually wait for
 * LOBBY on the host before anyone else joins. setUp builds a factory that skips port forwarding
 * and speeds up screen changes, and tearDown disposes every connection the test opened.
 */
package com.a2.prj1990.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.a2.prj1990.GameUi;
import com.a2.prj1990.KryoRegistrar;
import com.a2.prj1990.board.ChatMessage;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.client.connection.transport.ClientTransport;
import com.a2.prj1990.client.connection.transport.TransportFactory;
import com.a2.prj1990.core.event.lobby.AddAiEvent;
import com.a2.prj1990.core.event.lobby.ChangeTeamEvent;
import com.a2.prj1990.core.event.lobby.FillWithAisEvent;
import com.a2.prj1990.core.event.lobby.KickOutEvent;
import com.a2.prj1990.core.event.lobby.LobbyEvent;
import com.a2.prj1990.core.event.lobby.LobbyScreenEvent;
import com.a2.prj1990.core.event.lobby.LobbyScreenUnitEvent;
import com.a2.prj1990.core.event.lobby.NextWorldEvent;
import com.a2.prj1990.core.event.lobby.PreviousWorldEvent;
import com.a2.prj1990.core.event.lobby.ReadyMessage;
import com.a2.prj1990.core.event.lobby.WorldIdEvent;
import com.a2.prj1990.e.connection.AbstractGameConnection;
import com.a2.prj1990.e.connection.ConnectionFactoryImpl;
import com.a2.prj1990.e.connection.GameConnection;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.f.exception.ErrorCodeException;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.auxiliary.AuxiliaryErrorEvent;
import com.a2.prj1990.f.t.error.ErrorCode;
import com.a2.prj1990.f.t.error.ErrorEvent;
import com.a2.prj1990.f.t.error.ManifestEvent;
import com.a2.prj1990.f.t.game.AuthenticationEvent;
import com.a2.prj1990.f.t.game.EntityActionEvent;
import com.a2.prj1990.f.t.game.MessageEvent;
import com.a2.prj1990.f.t.game.PingEvent;
import com.a2.prj1990.f.t.game.RequestPingEvent;
import com.a2.prj1990.f.t.game.WorldEvent;
import com.a2.prj1990.f.timer.JsonUtils;
import com.a2.prj1990.format.VersionInfo;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.server.session.ServerSession;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepository;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;

import org.apache.commons.configuration2.ConfigurationConverter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Games hosted over loopback with the connection factory, joined by clients that answer ping
 * requests as the game's client does.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
    /**
     * Every Client adds its connection here when it is built, so tearDown can dispose them all,
     * including ones a test never closes itself.
     */
    private final List<GameConnection> opened = new ArrayList<>();
    private ConnectionFactoryImpl factory;

    /** The events of one connection; awaiting one takes it out and leaves the rest. */
    class Client {
        final GameConnection connection;
        final List<Event> events = new ArrayList<>();

        Client(GameConnection connection) {
            this.connection = connection;
            opened.add(connection);
        }

        @SuppressWarnings("unchecked")
        <T extends Event> T await(EventType type) throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < deadline) {
                Event event = take(type);
                if (event != null) {
                    return (T) event;
                }
                Thread.sleep(10);
            }
            throw new AssertionError("No " + type + " among " + events);
        }

        /** The first event of the type that has come, or null. */
        Event take(EventType type) {
            // Events arrive in order; each is buffered even if it is not the one asked for, so a
            // later await can still find it.
            List<Event> drained = connection.drainEvents();
            for (Event event : drained) {
                // A ping request is answered at once with a ping that echoes its time, as a real
                // client would, and the request itself also stays in the buffer.
                if (event instanceof RequestPingEvent) {
                    PingEvent reply = new PingEvent();
                    reply.setTime(((RequestPingEvent) event).getTime());
                    connection.handleEvent(reply);
                }
                events.add(event);
            }
            drained.clear();
            // Returning straight after the remove ends the loop before the iterator would move
            // again, so removing inside the for-each does not throw
            // ConcurrentModificationException.
            for (Event event : events) {
                if (event.getEventType() == type) {
                    events.remove(event);
                    return event;
                }
            }
            return null;
        }

        void send(Event event) {
            connection.handleEvent(event);
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Gdx.files = new AndroidFiles(app.getAssets(), app.getFilesDir());
        Properties settings = new Properties();
        settings.setProperty("com.a2.prj1990.server.upnpPortForwardingDisabled", "true");
        settings.setProperty("com.a2.prj1990.server.fastScreenTransitions", "true");
        settings.setProperty("com.a2.prj1990.client.enableLevelEditor", "true");
        factory = new ConnectionFactoryImpl(ConfigurationConverter.getConfiguration(settings), new KryoRegistrar(), ServerSession::new);
    }

    @After
    public void tearDown() {
        for (GameConnection connection : opened) {
            connection.dispose();
        }
    }

    /**
     * A null reconnect token marks a fresh player; passing the same token again lets a dropped
     * player rejoin as the same unit.
     */
    static PlayerInfo login(String username, String reconnectToken) {
        PlayerInfo login = new PlayerInfo();
        login.setUsername(username);
        login.setLocale("en");
        login.setReconnectToken(reconnectToken);
        return login;
    }


    private Client join(int port, String username, String token) {
        return new Client(factory.createRemoteConnection("127.0.0.1", port, login(username, token)));
    }

    @Test
    public void hostedGameIsJoinedOverLoopback() throws Exception {
        int port = GameUi.freePort();
        Client host = new Client(factory.createHostConnection(port, login("Host", null)));
        // The player who hosts is authenticated as admin and, in a hosted game, chat is on.
        assertTrue(host.<AuthenticationEvent>await(EventType.AUTHENTICATION).getAuthentication().isAdmin());
        assertFalse(host.<LobbyScreenEvent>await(EventType.LOBBY_SCREEN).isChatDisabled());
        host.await(EventType.LOBBY);

        // The username is sent with spaces around it and a slash, and comes back trimmed with the
        // slash replaced as "Guest_1".
        Client guest = join(port, "  Guest/1  ", null);
        guest.await(EventType.MANIFEST);
        AuthenticationEvent auth = guest.await(EventType.AUTHENTICATION);
        assertEquals("Guest_1", auth.getAuthentication().getUsername());
        assertFalse(auth.getAuthentication().isAdmin());
        guest.await(EventType.LOBBY_SCREEN);
        LobbyEvent lobby = guest.await(EventType.LOBBY);
        // The lobby the guest sees already holds two units, the host and the guest.
        assertEquals(2, lobby.getLobby().getUnits().size());
        LobbyScreenUnitEvent joined = host.await(EventType.LOBBY_SCREEN_UNIT);
        assertEquals("Guest_1", joined.getUnit().getUsername());
    }

    @Test
    public void lobbyRunsIntoTheGameAndAReconnectResumes() throws Exception {
        int port = GameUi.freePort();
        Client host = new Client(factory.createHostConnection(port, login("Host", null)));
        host.await(EventType.LOBBY);
        // This fixed token is sent on both joins, so the server can match the second join to the
        // first.
        String token = "0b4d8e1c-5f6a-4b7c-8d9e-0f1a2b3c4d5e";
        Client guest = join(port, "Guest", token);
        int guestId = guest.<AuthenticationEvent>await(EventType.AUTHENTICATION).getAuthentication().getId();
        guest.await(EventType.LOBBY);

        ChangeTeamEvent change = new ChangeTeamEvent();
        change.setId(guestId);
        change.setTeam(Team.TEAM_2);
        // The guest moves its own unit by its authenticated id, and the host is told of the
        // change.
        guest.send(change);
        assertEquals(Team.TEAM_2, host.<ChangeTeamEvent>await(EventType.CHANGE_TEAM).getTeam());

        AddAiEvent addAi = new AddAiEvent();
        addAi.setTeam(Team.TEAM_1);
        host.send(addAi);
        LobbyScreenUnitEvent ai = guest.await(EventType.LOBBY_SCREEN_UNIT);
        assertEquals(Team.TEAM_1, ai.getUnit().getTeam());

        KickOutEvent kick = new KickOutEvent();
        // The AI is kicked by the player id its lobby unit carries, and the guest gets the kick
        // with that same id.
        kick.setId(ai.getUnit().getPlayerId());
        host.send(kick);
        assertEquals(ai.getUnit().getPlayerId(), guest.<KickOutEvent>await(EventType.KICK_OUT).getId());

        host.send(new FillWithAisEvent());
        guest.await(EventType.LOBBY_SCREEN_UNIT);

        host.send(new NextWorldEvent());
        // Moving to the next world and back must report two different world ids.
        String next = guest.<WorldEvent>await(EventType.WORLD).getWorldDef().getWorldId();
        host.send(new PreviousWorldEvent());
        assertNotEquals(next, guest.<WorldEvent>await(EventType.WORLD).getWorldDef().getWorldId());

        // The game starts only after both the host and the guest have sent ready.
        for (Client client : Arrays.asList(host, guest)) {
            ReadyMessage ready = new ReadyMessage();
            ready.setReady(true);
            client.send(ready);
        }
        guest.await(EventType.GAME_SCREEN);
        guest.await(EventType.GAME_START);

        // Dropping the guest mid-game and joining again with the same name and token restores the
        // same id and sends the game screen, player and world instead of the lobby.
        guest.connection.dispose();
        Client back = join(port, "Guest", token);
        assertEquals(guestId, back.<AuthenticationEvent>await(EventType.AUTHENTICATION).getAuthentication().getId());
        back.await(EventType.GAME_SCREEN);
        back.await(EventType.PLAYER);
        back.await(EventType.WORLD);
    }

    @Test
    public void pingsAreAnsweredAndChatIsTrimmedAndPaced() throws Exception {
        int port = GameUi.freePort();
        Client host = new Client(factory.createHostConnection(port, login("Host", null)));
        host.await(EventType.LOBBY);
        Client guest = join(port, "Guest", null);
        guest.await(EventType.LOBBY);

        // The ping the guest receives reports a round trip that is expected to be under a second
        // on loopback.
        long latency = guest.<PingEvent>await(EventType.PING).getTime();
        assertTrue(latency >= 0 && latency < 1000);

        // Sixty 'x' characters with two spaces on each side: new String(new char[60]) is sixty NUL
        // characters, each replaced with 'x'.
        String text = "  " + new String(new char[60]).replace('\0', 'x') + "  ";
        // The sender name is left empty; the message heard below carries "Guest", the name the
        // guest authenticated with.
        guest.send(MessageEvent.newEvent("", text));
        // This second message goes out right after the first and is dropped, since the next
        // message the host takes after the pause is "later".
        guest.send(MessageEvent.newEvent("", "too soon"));
        ChatMessage heard = host.<MessageEvent>await(EventType.MESSAGE).getMessage();
        // The text is trimmed first and then cut to 50 characters, so 64 characters become 50
        // 'x's.
        assertEquals(text.trim().substring(0, 50), heard.getText());
        assertEquals("Guest", heard.getUsername());
        // The sender also hears its own message echoed back.
        assertEquals(heard.getText(), guest.<MessageEvent>await(EventType.MESSAGE).getMessage().getText());

        // After a pause of more than three seconds the guest may chat again.
        Thread.sleep(3100);
        guest.send(MessageEvent.newEvent("", "later"));
        assertEquals("later", host.<MessageEvent>await(EventType.MESSAGE).getMessage().getText());
    }

    /** A client that connects and sends only what the test gives it. */
    static class RawConnection extends AbstractGameConnection {
        /**
         * Set by raw before connect is called, so handleEvent and dispose always have a transport
         * once the test can reach them.
         */
        ClientTransport transport;

        @Override
        public void handleEvent(Event event) {
            transport.send(event);
        }

        @Override
        public void dispose() {
            transport.dispose();
        }
    }

    private Client raw(int port) {
        RawConnection connection = new RawConnection();
        // The connection is passed to the transport, which is then connected without any login, so
        // it sends only what the test gives it.
        connection.transport = new TransportFactory().createTransport(new KryoRegistrar(), connection, "127.0.0.1", port);
        connection.transport.connect();
        return new Client(connection);
    }

    @Test
    public void refusedConnectionsAndPortsGiveTheirErrors() throws Exception {
        int port = GameUi.freePort();
        Client host = new Client(factory.createHostConnection(port, login("Host", null)));
        host.await(EventType.LOBBY);

        // silent never sends anything; old sends only a manifest that declares an older version.
        Client silent = raw(port);
        Client old = raw(port);
        ManifestEvent manifest = new ManifestEvent();
        manifest.setJsonManifest(JsonUtils.toJson(VersionInfo.newBuilder()
                .setApplicationVersion("0.9.1").setProtocolVersion("0.9.1").build()));
        old.send(manifest);
        ErrorEvent version = old.await(EventType.ERROR);
        assertEquals(ErrorCode.UNSUPPORTED_VERSION, version.getCode());
        // The second argument echoes the version the old client sent.
        assertEquals(Arrays.asList("1.0.52", "0.9.1"), version.getArguments());
        // A connection that never logs in is eventually refused with NOT_LOGGED_IN.
        assertEquals(ErrorCode.NOT_LOGGED_IN, silent.<ErrorEvent>await(EventType.ERROR).getCode());

        // A second host on a port already bound does not throw here; the failure comes back as an
        // AUXILIARY_ERROR event wrapping an ErrorCodeException.
        Client busy = new Client(factory.createHostConnection(port, login("Second", null)));
        Throwable bind = busy.<AuxiliaryErrorEvent>await(EventType.AUXILIARY_ERROR).getException();
        assertEquals(ErrorCode.UNABLE_TO_BIND_PORT, ((ErrorCodeException) bind).getErrorCode());

        try {
            // Here the refusal is thrown at once, and its cause's message mentions that the port
            // is reserved.
            factory.createHostConnection(1467, login("Third", null));
            fail("port 1467 is the discovery port");
        } catch (BaseException expected) {
            assertTrue(expected.getCause().getMessage().contains("reserved"));
        }
    }

    @Test
    public void theResultTurnsBackIntoTheLobbyBesideAConnectionNotLoggedIn() throws Exception {
        // a corridor two cells wide, where the host's tank and the AI's can only meet
        Level corridor = new Level("corridor", 0, "Corridor", 26, 26);
        for (int y = 0; y < 26; y++) {
            // A steel column at x = 2 on every row walls off columns 0 and 1 from the rest of the
            // map.
            corridor.placeAt(2, y, BlockType.BLOCK_STEEL);
        }
        // Both spawn points sit in column 0 of the corridor, team one at row 0 and team two at row
        // 24.
        corridor.placeAt(0, 0, BlockType.SPAWN_POINT_TEAM1);
        corridor.placeAt(0, 24, BlockType.SPAWN_POINT_TEAM2);
        // Saving the level to the blueprint repository makes it selectable by its id "corridor" in
        // the lobby.
        new WorldBlueprintRepository().save(corridor);
        int port = GameUi.freePort();
        Client host = new Client(factory.createHostConnection(port, login("Host", null)));
        host.await(EventType.LOBBY);
        WorldIdEvent select = new WorldIdEvent();
        select.setWorldId("corridor");
        host.send(select);
        AddAiEvent addAi = new AddAiEvent();
        addAi.setTeam(Team.TEAM_2);
        host.send(addAi);
        ReadyMessage ready = new ReadyMessage();
        ready.setReady(true);
        // The host is the only human player, so its ready alone starts the match against the AI.
        host.send(ready);
        // Sleeping in the update step means the first check for a result runs at once; after that,
        // every 200 ms the host sends action 1 until the result screen arrives or 20 seconds pass.
        for (long end = System.currentTimeMillis() + 20000; host.take(EventType.RESULT_SCREEN) == null; Thread.sleep(200)) {
            assertTrue("no result", System.currentTimeMillis() < end);
            host.send(new EntityActionEvent((byte) 1));
        }
        // A raw connection that never logs in is opened and given half a second to connect, so it
        // is present when the host turns back to the lobby.
        raw(port);
        Thread.sleep(500);
        // Sending ready again from the result screen returns the host to the lobby screen and a
        // new lobby.
        host.send(ready);
        host.await(EventType.LOBBY_SCREEN);
        host.await(EventType.LOBBY);
    }

    @Test
    public void singlePlayerRunsTheServerInProcess() throws Exception {
        // A local connection runs the server in the same process with no port.
        Client player = new Client(factory.createLocalConnection(login("Solo", null)));
        assertTrue(player.<AuthenticationEvent>await(EventType.AUTHENTICATION).getAuthentication().isAdmin());
        // Unlike a hosted game, single player has chat disabled, and its lobby opens on
        // stage-1.json with world scrolling allowed.
        assertTrue(player.<LobbyScreenEvent>await(EventType.LOBBY_SCREEN).isChatDisabled());
        LobbyEvent lobby = player.await(EventType.LOBBY);
        assertEquals("stage-1.json", lobby.getLobby().getWorld().getWorldId());
        assertTrue(lobby.getLobby().isScrollable());
    }
}
