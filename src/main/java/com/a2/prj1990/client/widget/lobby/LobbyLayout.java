/*
 * Stacks the lobby header above the lobby panel, building both from the same screen configuration.
 * Every event passed to handle goes to the header and then to the panel, with no check between
 * them.
 */
package com.a2.prj1990.client.widget.lobby;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.screenstate.LobbyScreenConfiguration;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.utils.Disposable;

public class LobbyLayout extends BaseWidget2 implements EventHandler, Disposable {
    private final LobbySection header;
    private final LobbyPanel lobbyPanel;

    /**
     * Both children must be created before the layout cells are added, because the table cells
     * take the widgets themselves.
     */
    public LobbyLayout(final LobbyScreenConfiguration configuration) {
        // Create the header
        header = new LobbySection(configuration);
        // Create details panel
        lobbyPanel = new LobbyPanel(configuration);
        // Layout the table.
        getLayoutTable().V2(12);
        // Lay out the header
        final Cell headerCell = getLayoutTable().y2(header);
        headerCell.z(2);
        headerCell.o();
        // Lay out the details panel
        final Cell lobbyPanelCell = getLayoutTable().y2(lobbyPanel);
        lobbyPanelCell.y(2);
        lobbyPanelCell.O(200);
        lobbyPanelCell.q();
    }

    @Override
    public void dispose() {
        lobbyPanel.dispose();
    }

    /**
     * The panel receives the event even if the header has already marked it done.
     */
    @Override
    public void handle(final EventContext event) {
        header.handle(event);
        lobbyPanel.handle(event);
    }
}
