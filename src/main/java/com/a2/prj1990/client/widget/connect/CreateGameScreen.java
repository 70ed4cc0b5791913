/*
 * Host dialog: a back button, a PortField, an empty cell and a create button. A click on create
 * reads the port, and if none is given it does nothing. Otherwise it saves the port in the client
 * settings and builds a PlayerInfo from the profile, the platform locale and any saved reconnect
 * token. It then asks the game manager to host on that port.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.board.PlayerProfile;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

/**
 * Table dialog for hosting a game.
 */
public class CreateGameScreen extends BaseDialog {

    /**
     * Required non-null; its username, colour and avatar are copied into a new PlayerInfo on every
     * create click.
     */
    private final PlayerProfile profile;
    /**
     * Field whose getPort result decides whether a click on create does anything.
     */
    private final PortField colorPicker;
    private final TextButton createButton;

    /**
     * Create a host dialog.
     *
     * @param manipulator The stack manipulator.
     * @param profile     The player profile.
     */
    public CreateGameScreen(StackManipulator manipulator, PlayerProfile profile) {
        super(manipulator);
        Objects.requireNonNull(profile, "profile cannot be null");
        this.profile = profile;

        GameManager gm = GameManager.current();
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);
        colorPicker = new PortField();
        createButton = new TextButton(strings.f("com.a2.prj1990.client.connect.create"), skin);

        Cell cell = getLayoutTable().y2(createBackButton());
        cell.v(2);
        cell.A(0);
        cell.p();
        cell.C();

        cell = getLayoutTable().y2(colorPicker);
        cell.v(2);
        cell.p();
        cell.C();

        cell = getLayoutTable().x2();
        cell.j();
        cell.C();

        cell = getLayoutTable().y2(createButton);
        cell.v(2);
        cell.x(0);
        cell.p();
        cell.C();

        bindListeners();
    }

    private void bindListeners() {
        createButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                // The base click handling runs before the game is created.
                super.n(event, x, y);

                createGame();
            }
        });
    }

    private void createGame() {
        OptionalValue<Integer> port = colorPicker.getPort();

        // With no port, neither the settings nor any connection are touched.
        if (!port.isPresent()) {
            return;
        }

        GameManager manager = GameManager.current();
        ClientSettings clientSettings = manager.getSettings();

        // The port is stored in the settings before createHostConnection is called, so it is kept
        // whatever that does. The host setting is left unchanged.
        clientSettings.setPort(port.get());

        String locale = manager.getPlatformSupport().getLocale().toString();
        // Null when the settings hold no reconnect token.
        String reconnectToken = clientSettings.findReconnectToken().orElse(null);

        PlayerInfo playerInfo = new PlayerInfo();
        playerInfo.setUsername(profile.getUsername());
        // No password is sent; the field is set to null explicitly.
        playerInfo.setPassword(null);
        playerInfo.setLocale(locale);
        playerInfo.setReconnectToken(reconnectToken);
        playerInfo.setColor(profile.getColor());
        playerInfo.setAvatar(profile.getAvatar());

        manager.createHostConnection(port.get(), playerInfo);
    }
}
