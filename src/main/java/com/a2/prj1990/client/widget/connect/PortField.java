/*
 * Provides a labelled text field for the port number, filled at first with the port stored in
 * ClientSettings. Typing and getPort both go through parsePort. Typing only recolours the field;
 * getPort also empties bad text and passes an error string to E2, then returns the parsed value or
 * an empty OptionalValue. Nothing here writes the port back to the settings.
 */
package com.a2.prj1990.client.widget.connect;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.I18NBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PortField extends BaseWidget2 {
    private static final Logger LOG = LogManager.getLogger(PortField.class);

    private Label portLabel;
    private TextField portField;

    public PortField() {
        GameManager gm = GameManager.current();
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);
        ClientSettings settings = gm.getSettings();

        portLabel = new Label(strings.f("com.a2.prj1990.client.connect.port") + ":", skin);
        portField = new TextField(String.valueOf(settings.getPort()), skin);
        portField.E2(strings.f("com.a2.prj1990.client.connect.port"));

        Cell labelCell = getLayoutTable().y2(portLabel);
        labelCell.p();
        labelCell.x(2.0F);
        labelCell.C();

        Cell fieldCell = getLayoutTable().y2(portField);
        fieldCell.A(2.0F);
        fieldCell.p();
        fieldCell.C();

        addPortListener();
    }

    private void addPortListener() {
        portField.I2(this::onPortTyped);
    }

    /**
     * Accepts only whole numbers from 1 to 65535 other than 1467. For example, 8080 yields
     * OptionalValue.of(8080), while 0, 70000 or abc yield empty. Unparsable text gets the
     * enterPort message and an out-of-range number gets incorrectPort; either message, and the
     * j1().R0(null) call, happens only with showError. The colour is set on every call.
     */
    private OptionalValue<Integer> parsePort(boolean showError) {
        I18NBundle strings = GameManager.current().getAssets().r("i18n/strings", I18NBundle.class);
        try {
            // Integer.parseInt throws NumberFormatException for empty text, surrounding spaces and
            // values beyond int range, so all of these take the catch branch.
            int port = Integer.parseInt(portField.r2());
            // Port 1467 is not accepted.
            if (port < 1 || port > 65535 || 1467 == port) {
                if (showError) {
                    portField.H2("");
                    portField.E2(strings.f("com.a2.prj1990.client.connect.incorrectPort"));
                    j1().R0(null);
                }
                portField.H(Color.A);
                return OptionalValue.empty();
            }

            portField.H(Color.a);
            return OptionalValue.of(port);
        } catch (NumberFormatException e) {
            // The level check skips the logging call, with its stack trace, unless debug is on;
            // this path runs on every keystroke that leaves the text unparsable.
            if (LOG.isDebugEnabled()) {
                LOG.debug("Unable to parse the port", e);
            }
            if (showError) {
                portField.H2("");
                portField.E2(strings.f("com.a2.prj1990.client.connect.enterPort"));
                j1().R0(null);
            }
            portField.H(Color.A);
            return OptionalValue.empty();
        }
    }

    private void onPortTyped(TextField field, char ch) {
        parsePort(false);
    }

    public OptionalValue<Integer> getPort() {
        return parsePort(true);
    }
}
