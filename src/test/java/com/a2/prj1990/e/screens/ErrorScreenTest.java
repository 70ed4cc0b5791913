package com.a2.prj1990.e.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.a2.prj1990.GameUi;
import com.a2.prj1990.e.screenstate.DefaultScreenState;
import com.a2.prj1990.e.screenstate.ErrorScreenState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The internet join refused by 127.0.0.1 (nothing listens there) shows the error screen; OK leads back to the start. */
@RunWith(RobolectricTestRunner.class)
public class ErrorScreenTest {

    @Test
    public void aRefusedConnectionShowsTheErrorAndOkReturnsToTheStart() throws Exception {
        // A port just reported free, so the join finds nothing listening.
        int port = GameUi.freePort();
        GameUi ui = GameUi.start(Map.of(
                "com.a2.prj1990.client.internetModeEnabled", "true",
                "com.a2.prj1990.client.internetHost", "127.0.0.1",
                "com.a2.prj1990.client.internetPort", String.valueOf(port)));
        try {
            ui.tap("Internet");
            ui.tap("Got it");
            ui.tap("Join");
            ui.waitUntil(() -> ui.screen() instanceof ErrorScreenState, 10);
            // The first three texts on screen must be the title, the message and the button, in
            // that order.
            assertEquals(List.of("Error", "An unknown error occurred.", "OK"), ui.texts().subList(0, 3));

            ui.tap("OK");
            ui.waitFor("Single player", 2);
            assertTrue(ui.screen() instanceof DefaultScreenState);
        } finally {
            ui.stop();
        }
    }
}
