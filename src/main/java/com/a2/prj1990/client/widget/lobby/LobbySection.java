package com.a2.prj1990.client.widget.lobby;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.prompt.NameEntryDialog;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.screenstate.LobbyScreenConfiguration;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

import java.util.Objects;

/**
 * A lobby section shows the member list, the chat log and an entry dialog, laid out according to the platform
 */
public class LobbySection extends BaseWidget2 implements EventHandler {
    /**
     * Creates a new lobby section
     *
     * @param configuration The configuration that specifies how to show the widget
     */
    public LobbySection(final LobbyScreenConfiguration configuration) {
        // Fields
        final LobbyScreenConfiguration lobbyScreenConfiguration = Objects.requireNonNull(configuration, "lobbyScreenConfiguration cannot be null");
        // The fields are declared at the end of the class.
        memberList = new LobbyWidget(lobbyScreenConfiguration);
        aiToggle = new NameEntryDialog(true);
        chatLog = new ChatLog();
        // Lay out the cells
        if (GameManager.current().getPlatformSupport().isDesktop()) {
            // Desktop layout
            if (!configuration.isChatDisabled()) {
                addAiToggle();
            }
            addChatLog();
            addSpacer();
            addMemberList();
        } else {
            // Mobile layout: the same cells in reverse order
            addMemberList();
            addSpacer();
            addChatLog();
            if (!configuration.isChatDisabled()) {
                addAiToggle();
            }
        }
    }

    private void addChatLog() {
        final Cell chatLogCell = getLayoutTable().y2(chatLog);
        chatLogCell.v(2F);
        chatLogCell.h(1, 1);
        chatLogCell.k();
        chatLogCell.C();
    }

    private void addAiToggle() {
        final Cell aiToggleCell = getLayoutTable().y2(aiToggle);
        aiToggleCell.v(2F);
        aiToggleCell.p();
        aiToggleCell.C();
    }

    private void addSpacer() {
        final Cell spacerCell = getLayoutTable().x2();
        spacerCell.r(16F);
        spacerCell.p();
        spacerCell.C();
    }

    private void addMemberList() {
        final Cell memberListCell = getLayoutTable().y2(memberList);
        memberListCell.v(2F);
        memberListCell.h(1, 3);
        memberListCell.k();
        memberListCell.C();
    }

    @Override
    public void handle(final EventContext event) {
        // Only the member list and chat log receive events; the entry dialog gets none.
        memberList.handle(event);
        chatLog.handle(event);
    }

    private final LobbyWidget memberList;
    private final ChatLog chatLog;
    private final NameEntryDialog aiToggle;
}
