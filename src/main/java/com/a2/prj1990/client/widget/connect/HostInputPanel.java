/*
 * Labelled text field for the server address, prefilled with the host stored in the client
 * settings. The constructor builds both widgets from the shared skin and string bundle and adds
 * them to the layout table, label first. Callers read the value through getHost, which never
 * writes it back to settings.
 */
package com.a2.prj1990.client.widget.connect;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.I18NBundle;

import org.apache.commons.lang3.StringUtils;

public class HostInputPanel extends BaseWidget2 {
    private Label hostLabel;
    private TextField hostField;

    public HostInputPanel() {
        GameManager gameManager = GameManager.current();
        I18NBundle strings = gameManager.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gameManager.getAssets().r("skin/ui.json", Skin.class);
        ClientSettings settings = gameManager.getSettings();

        hostLabel = new Label(strings.f("com.a2.prj1990.client.connect.ipAddressOrHost") + ":", skin);
        // A null or empty stored host simply leaves the field blank with the ipAddress hint
        // showing.
        hostField = new TextField(settings.getHost(), skin);
        hostField.E2(strings.f("com.a2.prj1990.client.connect.ipAddress"));

        // Both cells get the same p and C calls and differ only in x(2f) on the label versus A(2f)
        // on the field.
        Cell hostLabelCell = getLayoutTable().y2(hostLabel);
        hostLabelCell.p();
        hostLabelCell.x(2f);
        hostLabelCell.C();

        Cell hostFieldCell = getLayoutTable().y2(hostField);
        hostFieldCell.p();
        hostFieldCell.A(2f);
        hostFieldCell.C();
    }

    /**
     * Returns the text after passing it through StringUtils.trim. When StringUtils.isEmpty accepts
     * that text, the field is cleared, its hint switches to the enter-host message, j1().R0(null)
     * is called, and an empty value is returned.
     */
    public OptionalValue<String> getHost() {
        // StringUtils.trim returns null for null input, and isEmpty accepts both null and an empty
        // string.
        String host = StringUtils.trim(hostField.r2());
        // Whitespace-only input such as three spaces trims to an empty string and takes this
        // branch.
        if (StringUtils.isEmpty(host)) {
            I18NBundle strings = GameManager.current().getAssets().r("i18n/strings", I18NBundle.class);
            // Clearing the text first makes the new enterHost hint visible in place of the spaces.
            hostField.H2("");
            hostField.E2(strings.f("com.a2.prj1990.client.connect.enterHost"));
            j1().R0(null);
            return OptionalValue.empty();
        } else {
            // Surrounding whitespace is dropped, so "  host  " comes back as "host".
            return OptionalValue.of(host);
        }
    }
}
