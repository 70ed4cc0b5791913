package com.a2.prj1990.client.widget.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.a2.prj1990.GameUi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Single player from the start screen: the lobby, the game, the result, disconnecting. */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {

    private GameUi ui;

    @Before
    public void openTheLobby() {
        ui = GameUi.start();
        ui.tap("Single player");
        ui.waitFor("Fill with AIs", 5);
    }

    @After
    public void stop() {
        ui.stop();
    }

    @Test
    public void lobbyActions() {
        System.out.println("LOBBY " + ui.texts());
        ui.tap(ui.shown(com.badlogic.gdx.scenes.scene2d.ui.Label.class).stream().filter(l -> l.getText().toString().equals("Add AI")).skip(1).findFirst().get());
        ui.idle(0.5);
        System.out.println("ADDAI " + ui.texts());
        ui.tap("To team 2");
        ui.idle(0.5);
        System.out.println("TEAM " + ui.texts());
        ui.tap(">");
        ui.idle(0.5);
        System.out.println("NEXT " + ui.texts());
        ui.tap("Fill with AIs");
        ui.idle(0.5);
        System.out.println("FILL " + ui.texts());
        ui.tap("Ready");
        ui.idle(5);
        System.out.println("READY " + ui.texts() + " " + ui.screen());
    }
}
