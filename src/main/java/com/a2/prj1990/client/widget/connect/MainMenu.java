/*
 * Builds the root menu dialog: settings and about entries, then the play modes, then the level
 * editor. The internet and local multiplayer buttons exist only when GameManager reports the
 * matching capability. addMenuListeners attaches the handlers after construction. Settings and
 * about push a new dialog onto the shared StackManipulator, single player builds a PlayerInfo and
 * opens a local connection, and the level editor replaces the whole screen. Both network modes
 * first go through checkInternetModeThen, which inserts AdviceWindow until the advice flag is set
 * and then calls back with a boolean that is passed on as skipAnimations.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.SettingsPanel;
import com.a2.prj1990.client.widget.function.EnabledButtonListener;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screenstate.EditorScreenState;
import com.a2.prj1990.format.TeamColor;
import com.a2.prj1990.board.PlayerInfo;
import com.a2.prj1990.board.PlayerProfile;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

public class MainMenu extends BaseDialog {
    private final TextButton settingsButton;
    private final TextButton aboutButton;
    private final TextButton singlePlayerButton;
    /**
     * internetButton and localMultiplayerButton may be null when their capability check fails, so
     * every use must test them for null first, as addMenuListeners does.
     */
    private final TextButton internetButton;
    private final TextButton localMultiplayerButton;
    private final TextButton levelEditorButton;

    public MainMenu(StackManipulator manipulator) {
        super(manipulator);

        GameManager gm = GameManager.current();
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);

        settingsButton = new TextButton(strings.f("com.a2.prj1990.client.connect.settings"), skin);
        Cell settingsButtonCell = getLayoutTable().y2(settingsButton);
        settingsButtonCell.v(2.0F);
        settingsButtonCell.A(0.0F);
        settingsButtonCell.p();
        settingsButtonCell.C();

        aboutButton = new TextButton(strings.f("com.a2.prj1990.client.connect.aboutGame"), skin);
        Cell aboutButtonCell = getLayoutTable().y2(aboutButton);
        aboutButtonCell.v(2.0F);
        aboutButtonCell.p();
        aboutButtonCell.C();

        Cell rowCell = getLayoutTable().x2();
        rowCell.j();
        rowCell.C();

        singlePlayerButton = new TextButton(strings.f("com.a2.prj1990.client.connect.singlePlayerMode"), skin);
        Cell singlePlayerButtonCell = getLayoutTable().y2(singlePlayerButton);
        singlePlayerButtonCell.v(2.0F);
        singlePlayerButtonCell.p();
        singlePlayerButtonCell.C();


        // isInternetModeEnabled decides the internet button and isInternetSupported decides the
        // local multiplayer button. The two checks are independent, so either button can exist
        // without the other.
        if (gm.isInternetModeEnabled()) {
            this.internetButton = new TextButton(strings.f("com.a2.prj1990.client.connect.internetMode"), skin);
            // This is the only menu button that gets a colour from the skin, the one named
            // soft-green, applied to the object returned by o3.
            Color color = skin.r("soft-green");
            internetButton.o3().H(color);

            Cell internetButtonCell = getLayoutTable().y2(internetButton);
            internetButtonCell.v(2.0F);
            internetButtonCell.p();
            internetButtonCell.C();
        } else {
            this.internetButton = null;
        }

        if (gm.isInternetSupported()) {
            this.localMultiplayerButton = new TextButton(strings.f("com.a2.prj1990.client.connect.localMultiplayerMode"), skin);
            Cell localMultiplayerButtonCell = getLayoutTable().y2(localMultiplayerButton);
            localMultiplayerButtonCell.v(2.0F);
            localMultiplayerButtonCell.p();
            localMultiplayerButtonCell.C();
        } else {
            this.localMultiplayerButton = null;
        }

        levelEditorButton = new TextButton(strings.f("com.a2.prj1990.client.connect.levelEditor"), skin);

        Cell levelEditorButtonCell = getLayoutTable().y2(levelEditorButton);
        levelEditorButtonCell.v(2.0F);
        levelEditorButtonCell.x(0.0F);
        levelEditorButtonCell.p();
        levelEditorButtonCell.C();


        addMenuListeners();
    }

    private void addMenuListeners() {
        settingsButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                SettingsPanel settingsPanel = new SettingsPanel(getManipulator());
                getManipulator().push(settingsPanel);
            }
        });

        aboutButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                AboutWindow aboutWindow = new AboutWindow(getManipulator());
                getManipulator().push(aboutWindow);
            }
        });

        singlePlayerButton.P0(new EnabledButtonListener() {

            @Override
            public void onEnabledClicked(f_2 event, Button button, float x, float y) {
                GameManager gm = GameManager.current();
                ClientSettings settings = gm.getSettings();
                // The username is the localised common player string, not the profile's name; only
                // the avatar comes from the profile. The colour is always TeamColor.YELLOW, and
                // the reconnect token is null when the settings hold none.
                PlayerProfile playerProfile = settings.getProfile();
                String playerUsername = gm.getAssets().r("i18n/strings", I18NBundle.class)
                        .f("com.a2.prj1990.client.common.player");
                String playerLocale = gm.getPlatformSupport().getLocale().toString();
                String reconnectToken = settings.findReconnectToken().orElse(null);

                PlayerInfo playerInfo = new PlayerInfo();
                playerInfo.setUsername(playerUsername);
                playerInfo.setLocale(playerLocale);
                playerInfo.setReconnectToken(reconnectToken);
                playerInfo.setColor(TeamColor.YELLOW);
                playerInfo.setAvatar(playerProfile.getAvatar());

                gm.createLocalConnection(playerInfo);
            }
        });

        if (null != internetButton) {
            internetButton.P0(new EnabledButtonListener() {
                private void pushInternetScreen(boolean skipAnimations) {
                    BaseDialog connectScreen;
                    StackManipulator sm;
                    // Both branches use the enclosing MainMenu's manipulator; the platform flag
                    // only decides which dialog goes on top. With the flag set,
                    // UnstableInternetNotice comes first, and its own button pushes the join
                    // screen later.
                    if (isUnstableModeEnabled()) {
                        connectScreen = new UnstableInternetNotice(getManipulator());
                        sm = MainMenu.this.getManipulator();
                    } else {
                        connectScreen = new TelegramJoinScreen(getManipulator());
                        sm = MainMenu.this.getManipulator();
                    }
                    sm.pushWidget(connectScreen, skipAnimations);
                }

                @Override
                public void onEnabledClicked(f_2 event, Button button, float x, float y) {
                    // The listener's boolean is passed on as skipAnimations: true when
                    // AdviceWindow's button triggered it, false when the advice had already been
                    // seen.
                    checkInternetModeThen(skipAnimations -> pushInternetScreen(skipAnimations));
                }
            });
        }

        if (null != localMultiplayerButton) {
            localMultiplayerButton.P0(new EnabledButtonListener() {
                // ConnectMenu is pushed onto the same manipulator, and the skipAnimations value
                // from the advice step is passed to pushWidget unchanged.
                private void pushConnectMenu(boolean skipAnimations) {
                    ConnectMenu connectScreen = new ConnectMenu(getManipulator());
                    getManipulator().pushWidget(connectScreen, skipAnimations);
                }

                @Override
                public void onEnabledClicked(f_2 event, Button button, float x, float y) {
                    checkInternetModeThen(skipAnimations -> pushConnectMenu(skipAnimations));
                }
            });
        }

        if (null != levelEditorButton) {
            levelEditorButton.P0(new d_2() {
                @Override
                public void n(f_2 event, float x, float y) {
                    openLevelEditor();
                }
            });
        }
    }

    /**
     * Leaves the widget stack entirely: rather than pushing a dialog, it gives the current
     * GameManager a new EditorScreenState built on that manager.
     */
    private void openLevelEditor() {
        GameManager gm = GameManager.current();
        gm.setScreen(new EditorScreenState(gm));
    }

    /**
     * Reads the boolean com.a2.prj1990.client.showUnstableInternetMode from the platform settings,
     * not from ClientSettings. A missing key counts as false, so the unstable notice is skipped
     * unless that key is set.
     */
    private boolean isUnstableModeEnabled() {
        return GameManager.current().getPlatformSupport().getSettings().getBoolean("com.a2.prj1990.client.showUnstableInternetMode", false);
    }

    /**
     * When ClientSettings says the advice has not been shown, AdviceWindow is pushed and the
     * action waits for its confirm button, which calls it with true. Otherwise the action runs at
     * once with false. For example, on the first click the next screen is pushed with
     * skipAnimations true; on later clicks it is pushed with false.
     */
    private void checkInternetModeThen(BooleanListener actionAfterAdvice) {
        if (!GameManager.current().getSettings().isConnectAdviceShown()) {
            AdviceWindow adviceWindow = new AdviceWindow(MainMenu.this.getManipulator(), actionAfterAdvice);
            MainMenu.this.getManipulator().push(adviceWindow);
        } else {
            actionAfterAdvice.onChanged(false);
        }
    }
}
