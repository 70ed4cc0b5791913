/*
 * Builds the lobby control dialog as one column: an info panel, a spacer, a fill-with-AIs button
 * for an admin local player, a ready toggle unless the configuration disables awaiting readiness,
 * and a disconnect button. Click listeners turn the two action buttons into events sent over the
 * current game session, while disconnect opens a confirmation dialog first. Incoming events go
 * through handle, which passes each one to the base dialog and the info panel, then applies READY
 * events for the local player to the ready toggle. The same configuration flag decides both
 * whether the toggle is laid out and whether READY events are applied.
 */
package com.a2.prj1990.client.widget.lobby;

import com.a2.prj1990.client.widget.ReadyButton;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.core.event.lobby.FillWithAisEvent;
import com.a2.prj1990.core.event.lobby.ReadyMessage;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.screenstate.LobbyScreenConfiguration;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.Objects;

/**
 * The lobby controls: an info panel together with the buttons to fill the lobby with AIs, to toggle readiness and to
 * disconnect
 */
public class LobbyControls extends BaseDialog {
    /**
     * Used only to warn about a READY event arriving while awaiting readiness is disabled.
     */
    private static final Logger LOG = LogManager.getLogger(LobbyControls.class);
    /**
     * Kept so handle can recheck the readiness flag that the constructor used for the layout.
     */
    private final LobbyScreenConfiguration configuration;
    private final MapInfoPanel chat;
    private final ReadyButton readyBox;
    private final TextButton disconnectButton;
    private final TextButton fillAiButton;

    /**
     * Creates a new lobby widget
     *
     * @param manipulator        The stack manipulator with which to display stack dialogs
     * @param lobbyConfiguration The configuration that specifies how to show the widget
     */
    public LobbyControls(final StackManipulator manipulator, final LobbyScreenConfiguration lobbyConfiguration) {
        super(manipulator);
        // Setup
        configuration = Objects.requireNonNull(lobbyConfiguration, "lobbyScreenConfiguration cannot be null");
        final GameManager manager = GameManager.current();
        final I18NBundle strings = manager.getAssets().r("i18n/strings", I18NBundle.class);
        final Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);
        // Children
        chat = new MapInfoPanel();
        fillAiButton = new TextButton(strings.f("com.a2.prj1990.client.lobby.fillWithAis"), skin);
        // Always created, even when the readiness flag keeps it out of the layout.
        readyBox = new ReadyButton(false, skin);
        disconnectButton = new TextButton(strings.f("com.a2.prj1990.client.lobby.disconnect"), skin);
        // Layout table
        final Cell chatCell = getLayoutTable().y2(chat);
        chatCell.v(2F);
        chatCell.A(0);
        chatCell.p();
        chatCell.C();
        final Cell spacerCell = getLayoutTable().x2();
        spacerCell.j();
        spacerCell.C();
        // Read once at construction, so the layout does not follow any later change of the local
        // player's admin status.
        if (manager.getLocalPlayer().isAdmin()) {
            final Cell aiCell = getLayoutTable().y2(fillAiButton);
            aiCell.v(2F);
            aiCell.p();
            aiCell.C();
        }
        if (!lobbyConfiguration.isAwaitingReadinessDisabled()) {
            final Cell readyCell = getLayoutTable().y2(readyBox);
            readyCell.v(2F);
            readyCell.p();
            readyCell.C();
        }
        final Cell disconnectCell = getLayoutTable().y2(disconnectButton);
        disconnectCell.v(2F);
        disconnectCell.x(0);
        disconnectCell.p();
        // Event handlers
        addListeners();
    }

    /**
     * Each listener calls super.n first so the base click handling still runs before the lobby
     * action.
     */
    private void addListeners() {
        // Fill with AIs button
        fillAiButton.P0(new ClickListener() {
            @Override
            public void n(final InputEvent event, final float x, final float y) {
                super.n(event, x, y);
                // Only sends the request; nothing in this widget changes until the server's
                // resulting events arrive.
                GameManager.current().getSession().send(new FillWithAisEvent());
            }
        });
        // Ready box
        readyBox.P0(new ClickListener() {
            @Override
            public void n(final InputEvent event, final float x, final float y) {
                super.n(event, x, y);
                // Get session
                final GameManager gameManager = GameManager.current();
                // Create event
                final ReadyMessage readyMessage = new ReadyMessage();
                // Asks for the opposite of the state the box shows; this listener does not set the
                // box itself, since handle does that when a READY event for the local player comes
                // back.
                readyMessage.setReady(!readyBox.isReady());
                // Send it
                gameManager.getSession().send(readyMessage);
            }
        });
        // Disconnect button
        disconnectButton.P0(new ClickListener() {
            @Override
            public void n(final InputEvent event, final float x, final float y) {
                super.n(event, x, y);
                // Disconnecting is not immediate; the confirmation dialog decides whether it
                // happens.
                showConfirmDialog();
            }
        });
    }

    @Override
    public void dispose() {
        super.dispose();
        // The info panel is owned by this dialog, so it is released here after the base dialog.
        chat.dispose();
    }

    @Override
    public void handle(final EventContext event) {
        // Both the base dialog and the info panel see every event, READY included, before this
        // method may mark it done.
        super.handle(event);
        chat.handle(event);
        // Handle messages to change my readyness
        if (event.getEventType() == EventType.READY) {
            // When readiness is disabled the toggle was never laid out, so a READY event is only
            // logged, not applied.
            if (!configuration.isAwaitingReadinessDisabled()) {
                // Get the ready message
                final ReadyMessage readyMessage = (ReadyMessage) event.getEvent();
                // Get game state
                final GameManager gameManager = GameManager.current();
                // If it's my own message
                if (readyMessage.getId() == gameManager.getLocalPlayer().getId()) {
                    // Change my state
                    readyBox.setReady(readyMessage.isReady());
                }
            } else {
                // This is unexpected
                LOG.warn("Awaiting readiness is disabled, but a READY event was received from the server");
            }

            // Marked done in both branches, so a READY event counts as handled even when it was
            // unexpected.
            event.markDone();
        }
    }
}
