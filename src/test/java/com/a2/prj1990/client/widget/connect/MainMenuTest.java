package com.a2.prj1990.client.widget.connect;

import com.a2.prj1990.GameUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void probe() throws Exception {
        GameUi ui = GameUi.start();
        System.out.println("MENU " + ui.texts());
        ui.tap("Settings");
        ui.idle(1);
        System.out.println("SETTINGS " + ui.texts());
        ui.tap("Back");
        ui.idle(1);
        ui.tap("About");
        ui.idle(1);
        System.out.println("ABOUT " + ui.texts());
        ui.tap("Back");
        ui.idle(1);
        System.out.println("MENU " + ui.texts());
        ui.tap("Local multiplayer");
        ui.idle(1);
        System.out.println("ADVICE " + ui.texts());
        ui.stop();
    }
}
