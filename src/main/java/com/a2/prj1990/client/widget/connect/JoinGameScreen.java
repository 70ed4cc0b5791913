/*
 * Join dialog with two ways in. The join button reads the typed host and port, and a click on a
 * discovered LAN server uses that server's host and port. Both paths end in joinServer, which
 * saves host and port in the settings and builds a PlayerInfo from the profile, the locale and any
 * saved reconnect token. It then asks for a remote connection and afterwards passes a new
 * EmptyProfilePanel to Y0. Disposing the dialog also disposes the server list and the network
 * scanner it owns.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.connect.placeholder.EmptyProfilePanel;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.api.ScreenHost;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.board.PlayerProfile;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.discovery.DiscoveredServer;
import com.a2.prj1990.discovery.ServerDescription;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

/**
 * Table dialog for joining a game.
 */
public class JoinGameScreen extends BaseDialog {

    private final PlayerProfile profile;
    private final HostInputPanel hostField;
    private final PortField portField;
    /**
     * Owns a NetworkScanner, so it must be disposed with this dialog, which dispose does.
     */
    private final LocalServersPanel serverList;
    private final TextButton joinButton;

    /**
     * Create a join dialog.
     *
     * @param manipulator The stack manipulator.
     * @param profile     The player profile.
     */
    public JoinGameScreen(StackManipulator manipulator, PlayerProfile profile) {
        super(manipulator);
        Objects.requireNonNull(profile, "profile cannot be null");
        this.profile = profile;

        GameManager gm = GameManager.current();
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);
        hostField = new HostInputPanel();
        portField = new PortField();
        serverList = new LocalServersPanel();
        // A chosen LAN server goes straight to joinServer, skipping hostField and portField
        // entirely.
        serverList.setListener(this::onServerChosen);
        joinButton = new TextButton(strings.f("com.a2.prj1990.client.connect.join"), skin);

        Cell cell = getLayoutTable().y2(createBackButton());
        cell.v(2);
        cell.A(0);
        cell.p();
        cell.C();

        cell = getLayoutTable().y2(hostField);
        cell.v(2);
        cell.p();
        cell.C();

        cell = getLayoutTable().y2(portField);
        cell.v(2);
        cell.p();
        cell.C();

        cell = getLayoutTable().y2(joinButton);
        cell.v(2);
        cell.p();
        cell.C();

        // The server list comes last, under the join button.
        cell = getLayoutTable().y2(serverList);
        cell.v(2);
        cell.x(0);
        cell.o();
        cell.C();

        bindListeners();
    }

    private void bindListeners() {
        joinButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                super.n(event, x, y);

                tryJoin();
            }
        });
    }

    /**
     * The host comes from the discovered server and the port from its description; anything typed
     * in the fields is ignored.
     */
    private void onServerChosen(LocalServersPanel listener, DiscoveredServer server) {
        ServerDescription desc = server.getDescription();
        joinServer(server.getHost(), desc.getPort());
    }

    private void tryJoin() {
        OptionalValue<String> host = hostField.getHost();
        OptionalValue<Integer> port = portField.getPort();

        // Both values must be present; if either is missing, the click does nothing.
        if (!port.isPresent() || !host.isPresent()) {
            return;
        }

        joinServer(host.get(), port.get());
    }

    private void joinServer(String host, int port) {
        GameManager manager = GameManager.current();
        ClientSettings clientSettings = manager.getSettings();
        // Both join paths store the host and port in the settings before createRemoteConnection is called.
        clientSettings.setHost(host);
        clientSettings.setPort(port);
        ScreenHost platformSupport = manager.getPlatformSupport();
        // Null when the settings hold no reconnect token.
        String reconnectToken = clientSettings.findReconnectToken().orElse(null);
        String locale = platformSupport.getLocale().toString();

        PlayerInfo playerInfo = new PlayerInfo();
        playerInfo.setUsername(profile.getUsername());
        // No password is sent; the field is set to null explicitly.
        playerInfo.setPassword(null);
        playerInfo.setLocale(locale);
        playerInfo.setReconnectToken(reconnectToken);
        playerInfo.setColor(profile.getColor());
        playerInfo.setAvatar(profile.getAvatar());

        manager.createRemoteConnection(host, port, playerInfo);
        // This runs only after createRemoteConnection returns.
        Y0(new EmptyProfilePanel());
    }

    @Override
    public void dispose() {
        // The base dispose runs first, then the server list's, which disposes its NetworkScanner.
        super.dispose();

        serverList.dispose();
    }
}
