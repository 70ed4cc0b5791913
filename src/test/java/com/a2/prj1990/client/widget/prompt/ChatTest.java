/*
 * Hosts a local multiplayer game on a free port, sends one chat message from the lobby, then adds
 * and kicks out AIs to overflow the chat log. The port field is cleared key by key before the new
 * port is typed, and ui.stop runs in finally whatever fails.
 */
package com.a2.prj1990.client.widget.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.a2.prj1990.GameUi;
import com.a2.prj1990.client.widget.game.ChatMessageWidget;
import com.a2.prj1990.e.screenstate.LobbyScreenState;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Chat (single player has it switched off): in a hosted game's lobby, a typed message reaches everybody's chat log, which keeps the sixteen newest. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void typedMessageIsShownInTheChatLogThatKeepsTheSixteenNewest() throws Exception {
        int port = GameUi.freePort();
        GameUi ui = GameUi.start();
        try {
            ui.tap("Local multiplayer");
            ui.tap(ui.waitFor("Got it", 2));
            ui.tap(ui.waitFor("Host", 2));
            TextField portField = ui.find(TextField.class, f -> true, "port");
            ui.tap(portField);
            ui.key(KeyEvent.KEYCODE_MOVE_END);
            // Deletes once per character of r2() after moving to the end, emptying the field
            // before the port is typed.
            for (int i = portField.r2().length(); i > 0; i--) {
                ui.key(KeyEvent.KEYCODE_DEL);
            }
            ui.type(portField, String.valueOf(port));
            ui.tap("Create");
            ui.waitUntil(() -> ui.screen() instanceof LobbyScreenState && !ui.shown(TextField.class).isEmpty(), 15);

            TextField input = ui.find(TextField.class, f -> true, "chat input");
            ui.type(input, "Hello there");
            ui.key(KeyEvent.KEYCODE_ENTER);
            ui.waitUntil(() -> ui.texts().contains("Hello there"), 5);
            // Sending empties the input and swaps its hint for one starting with "Please wait".
            assertEquals("", input.r2());
            assertTrue(input.getMessageText(), input.getMessageText().startsWith("Please wait"));

            // each AI added and kicked out leaves two messages: past sixteen the oldest go
            for (int i = 0; i < 9; i++) {
                ui.tap("Add AI");
                ui.waitUntil(() -> ui.texts().contains("Kick out"), 5);
                ui.tap("Kick out");
                ui.waitUntil(() -> !ui.texts().contains("Kick out"), 5);
            }
            // The greeting plus 9 × 2 = 18 messages makes 19, above the cap of 16; the idle lets
            // the last ones arrive before counting.
            ui.idle(1);
            assertEquals(16, ui.shown(ChatMessageWidget.class).size());
        } finally {
            ui.stop();
        }
    }
}
