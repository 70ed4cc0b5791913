/*
 * Shows game servers found on the local network as a list of buttons, fed by a NetworkScanner that
 * reports servers as found and lost. Each callback passes its change to h.a.postRunnable instead
 * of changing widgets inside the callback. Buttons are kept per server key in discovery order, and
 * a repeated key updates the existing button. While no server is listed, the list shows the
 * searching widget. A click on a server button passes the server to the result listener if one is
 * set. dispose stops the scanner.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.h;
import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.LoadingWidget;
import com.a2.prj1990.client.widget.Orientation;
import com.a2.prj1990.client.widget.ScrollPaneWidget;
import com.a2.prj1990.client.widget.SeparatorWidget;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.discovery.DiscoveredServer;
import com.a2.prj1990.discovery.DiscoveryListener;
import com.a2.prj1990.discovery.NetworkScanner;
import com.a2.prj1990.discovery.ServerDescription;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.i;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;

import org.apache.commons.lang3.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Panel for interacting with local game servers.
 */
public class LocalServersPanel extends BaseWidget2 implements Disposable, DiscoveryListener {

    /**
     * Created with the constructing thread and this panel as its listener; disposed only through
     * dispose.
     */
    private final NetworkScanner handler;
    /**
     * Keyed by DiscoveredServer.getKey; LinkedHashMap keeps buttons in the order servers were
     * first found.
     */
    private final Map<String, Container<TextButton>> serverButtons;
    private final LoadingWidget searchingLabel;
    private final i serverList;
    /**
     * May stay null, in which case clicks on server buttons are ignored.
     */
    private ResultListener listener;

    /**
     * Create an interface for local game servers.
     */
    public LocalServersPanel() {
        this.handler = new NetworkScanner(Thread.currentThread(), this);
        this.serverButtons = new LinkedHashMap<>();

        GameManager gm = GameManager.current();
        Skin skin = (Skin) gm.getAssets().o("skin/ui.json");
        I18NBundle strings = (I18NBundle) gm.getAssets().o("i18n/strings");
        Label titleLabel = new Label(strings.f("com.a2.prj1990.client.connect.availableLocalServers"), skin);
        searchingLabel = new LoadingWidget(strings.f("com.a2.prj1990.client.connect.availableLocalServersSearching"));
        serverList = new i();
        serverList.A2();

        ScrollPaneWidget serverListScrollPane = new ScrollPaneWidget();
        serverListScrollPane.Y2(true, false);
        serverListScrollPane.R2(serverList);
        serverListScrollPane.g3();
        serverListScrollPane.j3();

        Cell cell = getLayoutTable().y2(new SeparatorWidget(Orientation.HORIZONTAL, skin));
        cell.p();
        cell.C();

        cell = getLayoutTable().y2(titleLabel);
        cell.v(4);
        cell.C();

        cell = getLayoutTable().y2(serverListScrollPane);
        cell.v(4);
        cell.o();
        cell.C();

        cell = getLayoutTable().y2(new SeparatorWidget(Orientation.HORIZONTAL, skin));
        cell.p();
        cell.C();

        // The list starts with only the searching widget, because no server is known yet.
        serverList.a2(searchingLabel);
    }

    /**
     * A server whose key is already present only has its existing button's text, colour and server
     * updated, so one server never gets two buttons.
     */
    private void addServer(DiscoveredServer server) {
        Container<TextButton> button = serverButtons.get(server.getKey());

        if (button != null) {
            updateButton(button.A2(), server);
            return;
        }

        GameManager manager = GameManager.current();
        Skin skin = (Skin) manager.getAssets().o("skin/ui.json");

        TextButton textButton = new TextButton("-", skin);
        updateButton(textButton, server);
        button = new Container<>(textButton);
        button.B2(4);
        button.z2();
        button.A2().P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                DiscoveredServer serverResult = (DiscoveredServer) event.b().l1();
                if (listener != null) {
                    listener.onResult(LocalServersPanel.this, serverResult);
                }
            }
        });

        // When the first server arrives the map is still empty, so f2() is called before the
        // button is added; later servers skip this step.
        if (serverButtons.isEmpty()) {
            serverList.f2();
        }

        serverList.a2(button);
        serverButtons.put(server.getKey(), button);
    }

    private void addServerOnUi(DiscoveredServer server) {
        addServer(server);
    }

    private void removeServerOnUi(DiscoveredServer server) {
        removeServer(server);
    }

    /**
     * A key that is not present removes nothing, but if the map is empty the searching widget is
     * still added.
     */
    private void removeServer(DiscoveredServer server) {
        Container<TextButton> button = serverButtons.remove(server.getKey());

        if (button != null) {
            serverList.n2(button);
        }

        if (serverButtons.isEmpty()) {
            serverList.a2(searchingLabel);
        }
    }

    /**
     * For a server named Alpha with protocol 1.0.52 the text is Alpha with Color.a. With protocol
     * 1.0.51 it becomes Alpha (1.0.51) with Color.A. A null version also fails the null-safe
     * StringUtils.equals and gives Alpha (null).
     */
    private static void updateButton(TextButton button, DiscoveredServer server) {
        ServerDescription desc = server.getDescription();
        Color color;
        StringBuilder text = new StringBuilder();
        text.append(desc.getServerName());

        // Servers with another protocol version show it and are tinted
        if (!StringUtils.equals(server.getDescription().getProtocolVersion(), "1.0.52")) {
            text.append(" (");
            text.append(server.getDescription().getProtocolVersion());
            text.append(")");
            color = Color.A;
        } else {
            color = Color.a;
        }

        button.H(color);
        button.q3(text.toString());
        button.P1(server);
    }

    /**
     * Set the result listener.
     *
     * @param listener New result listener.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void dispose() {
        // Only the scanner is disposed; the buttons stay in the list.
        handler.dispose();
    }

    @Override
    public void onServerLost(NetworkScanner handler, DiscoveredServer server) {
        // Removal runs later through postRunnable, not inside the scanner callback.
        h.a.postRunnable(() -> removeServerOnUi(server));
    }

    @Override
    public void onServerFound(NetworkScanner handler, DiscoveredServer server) {
        // Addition runs later through postRunnable, not inside the scanner callback.
        h.a.postRunnable(() -> addServerOnUi(server));
    }
}
