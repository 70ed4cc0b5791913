package com.a2.prj1990.client.widget.lobby;

import com.google.common.collect.Lists;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.ScrollPaneWidget;
import com.a2.prj1990.client.widget.game.ChatMessageWidget;
import com.a2.prj1990.board.ChatMessage;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.game.MessageEvent;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.i;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;

/**
 * A widget that displays a chat message log
 */
public class ChatLog extends BaseWidget2 implements EventHandler {
    /**
     * True only on desktop, where the log keeps scrolling to its end.
     */
    private final boolean autoScroll;
    private final i messageTable;
    private final ScrollPaneWidget scrollPane;
    private ChatMessageWidget latestMessage;

    /**
     * Creates the chat log
     */
    public ChatLog() {
        super(false);
        // Load assets
        final GameManager gameManager = GameManager.current();
        autoScroll = gameManager.getPlatformSupport().isDesktop();
        final TextureAtlas atlas = gameManager.getAssets().r("atlas/project1990.atlas", TextureAtlas.class);
        // Style
        getBackground().f2(new TextureRegionDrawable(atlas.d("black")));
        getBackground().g2(Scaling.g);
        // Create inner widgets
        messageTable = new i();
        scrollPane = new ScrollPaneWidget();
        scrollPane.R2(messageTable);
        scrollPane.f3();
        // Layout the message table
        if (autoScroll) {
            messageTable.I2();
            messageTable.K2();
        } else {
            messageTable.x2();
        }
        messageTable.z2();
        messageTable.C2();
        // Build the layout
        getLayoutTable().y2(scrollPane).o();
        // Add messages
        latestMessage = null;
        // Past messages are replayed with overrideAutoScroll set, unlike live ones.
        for (final ChatMessage m : Lists.reverse(gameManager.getMessageLog().getMessages())) {
            insertMessage(m, true);
        }
    }

    private void addMessage(final ChatMessage m) {
        insertMessage(m, false);
    }

    private void insertMessage(final ChatMessage m, final boolean overrideAutoScroll) {
        // A replaceable message reuses the latest widget only when one exists and allows it;
        // otherwise it falls through and gets a new widget.
        if (m.getExtendedMessage().isReplaceable()) {
            // Replacing relies on having a widget already!
            if (latestMessage != null) {
                // Only replace if the latest widget allows it
                if (latestMessage.canReplace()) {
                    // Replace the message in the latest widget.
                    latestMessage.setMessage(m);
                    // Don't create a new widget! Don't scroll or manage anything any more
                    return;
                }
            }
        }
        // Create the widget
        latestMessage = new ChatMessageWidget(m, false);
        // Add the message
        messageTable.a2(latestMessage);
        // Remove old messages
        trimOldMessages();
        // Update the scrolling
        updateScroll(overrideAutoScroll);
    }

    /**
     * Fades out and removes the oldest messages
     */
    private void trimOldMessages() {
        // Get all the children of the message table
        final com.badlogic.gdx.utils.a_2<b.a.a.v.a.b_2> children = messageTable.l2();
        final int count = children.size;
        // Too many and I start to trim stuff off.
        final int begin = 16;
        if (count > begin) {
            for (int i = count - begin - 1; i >= 0; --i) {
                final Actor actor = children.get(i);
                // Don't bother if it's doing anything
                if (actor.Z0().size == 0) {
                    // Make it transparent, then remove it
                    actor.N0(Actions.k(Actions.c(0F, 0.1F, Interpolation.a), Actions.run(() -> removeMessage(actor))));
                }
            }
        }
    }

    private void removeMessage(final Actor actor) {
        actor.C1();
        // Scroll pane thing
        updateScroll(true);
    }

    private void updateScroll(final boolean overrideAutoScroll) {
        // Update
        scrollPane.v2();
        // Scroll to the end of the messages when auto-scrolling, else to the start
        final float yOffset = autoScroll ? messageTable.b1() - scrollPane.b1() : 0F;
        scrollPane.N2(0F, yOffset, scrollPane.m1(), scrollPane.b1());
        // True for replayed messages and removals, false for live messages.
        if (overrideAutoScroll) {
            scrollPane.a3();
        }
    }

    @Override
    public void handle(final EventContext event) {
        // Only MESSAGE events are handled and marked done; any other event is left unmarked.
        if (event.getEventType() == EventType.MESSAGE) {
            // Add the message
            addMessage(((MessageEvent) event.getEvent()).getMessage());
            // Mark it handled
            event.markDone();
        }
    }
}
