/*
 * Starts a real host connection on a free port, then a NetworkScanner whose listener pushes each
 * found server into a queue, and checks the first server found within ten seconds against the
 * host's address, port, name and protocol version. Both are disposed in finally, the scanner
 * first.
 */
package com.a2.prj1990.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.a2.prj1990.GameUi;
import com.a2.prj1990.KryoRegistrar;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.e.connection.ConnectionFactoryImpl;
import com.a2.prj1990.e.connection.GameConnection;
import com.a2.prj1990.server.session.ServerSession;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;

import org.apache.commons.configuration2.ConfigurationConverter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The LAN list: a scanner probing only this machine finds a hosted game's discovery responder.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkScannerTest {

    @Test
    public void scannerFindsAHostedGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points libGDX file access at the Robolectric app's assets and files directory, so code
        // reading through Gdx.files works in this test.
        Gdx.files = new AndroidFiles(app.getAssets(), app.getFilesDir());
        Properties settings = new Properties();
        // Turns off UPnP port forwarding in the settings the host is created with.
        settings.setProperty("com.a2.prj1990.server.upnpPortForwardingDisabled", "true");
        // The Properties are turned into a Commons Configuration, and ServerSession's constructor
        // serves as the session factory.
        ConnectionFactoryImpl factory = new ConnectionFactoryImpl(ConfigurationConverter.getConfiguration(settings), new KryoRegistrar(), ServerSession::new);
        int port = GameUi.freePort();
        PlayerInfo login = new PlayerInfo();
        login.setUsername("Host");
        login.setLocale("en");
        // The build sets com.a2.prj1990.common.discoveryAddress=127.0.0.1: the scanner probes this machine.
        GameConnection host = factory.createHostConnection(port, login);
        // offer drops a server when all four slots are full instead of blocking the listener; only
        // the first one is read.
        BlockingQueue<DiscoveredServer> found = new ArrayBlockingQueue<>(4);
        NetworkScanner scanner = new NetworkScanner(null, new DiscoveryListener() {
            @Override
            public void onServerLost(NetworkScanner networkScanner, DiscoveredServer server) {
            }

            @Override
            public void onServerFound(NetworkScanner networkScanner, DiscoveredServer server) {
                found.offer(server);
            }
        });
        try {
            // poll returns null after ten seconds without a find, which assertNotNull then
            // reports.
            DiscoveredServer server = found.poll(10, TimeUnit.SECONDS);
            assertNotNull(server);
            assertEquals("127.0.0.1", server.getHost());
            assertEquals(port, server.getDescription().getPort());
            assertEquals("Host", server.getDescription().getServerName());
            // The advertised protocol version must match this exact string.
            assertEquals("1.0.52", server.getDescription().getProtocolVersion());
        } finally {
            scanner.dispose();
            host.dispose();
        }
    }
}
