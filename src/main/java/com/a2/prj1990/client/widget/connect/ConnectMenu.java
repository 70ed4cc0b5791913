/*
 * Main connect dialog: a back button, a PlayerProfilePanel, an empty cell, then the join and host
 * buttons. Join and host push a JoinGameScreen or a CreateGameScreen onto the manipulator's stack.
 * Each screen is given the profile read from the settings at the time of the click. Picking a
 * ProfileChangeScreen in the panel pushes a ProfileEditPanel instead. The panel is refreshed each
 * time the dialog is shown.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.c_2;
import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.connect.profile.PlayerProfilePanel;
import com.a2.prj1990.client.widget.connect.profile.ProfileChangeScreen;
import com.a2.prj1990.client.widget.connect.profile.ProfileEditPanel;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.board.PlayerProfile;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * Table dialog for initialising a game.
 */
public class ConnectMenu extends BaseDialog {

    /**
     * Profile panel placed under the back button; its selections go to handleSelection and it is
     * refreshed in onShow2.
     */
    private final PlayerProfilePanel serverList;
    private final TextButton joinButton;
    private final TextButton hostButton;

    /**
     * Create a connect menu dialog.
     *
     * @param manipulator The stack manipulator.
     */
    public ConnectMenu(StackManipulator manipulator) {
        super(manipulator);

        GameManager gm = GameManager.current();
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);
        TextButton backButton = createBackButton();
        serverList = new PlayerProfilePanel();
        joinButton = new TextButton(strings.f("com.a2.prj1990.client.connect.join"), skin);
        hostButton = new TextButton(strings.f("com.a2.prj1990.client.connect.host"), skin);

        Cell cell = getLayoutTable().y2(backButton);
        cell.p();
        cell.v(2);
        cell.A(0);
        cell.C();

        cell = getLayoutTable().y2(serverList);
        cell.v(2);
        cell.p();
        cell.C();

        cell = getLayoutTable().x2();
        cell.j();
        cell.C();

        cell = getLayoutTable().y2(joinButton);
        cell.p();
        cell.v(2);
        cell.C();

        cell = getLayoutTable().y2(hostButton);
        cell.p();
        cell.v(2);
        cell.x(0);
        cell.C();

        // Called last, once every field the listeners use has been assigned.
        bindListeners();
    }

    private void bindListeners() {
        serverList.P0(this::handleSelection);

        joinButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                // The profile is read from the settings on each click, not cached, so the new
                // screen always gets what the settings hold at that moment.
                GameManager manager = GameManager.current();
                PlayerProfile profile = manager.getSettings().getProfile();
                JoinGameScreen screen = new JoinGameScreen(getManipulator(), profile);
                getManipulator().push(screen);
            }
        });

        hostButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                GameManager manager = GameManager.current();
                PlayerProfile profile = manager.getSettings().getProfile();
                CreateGameScreen screen = new CreateGameScreen(getManipulator(), profile);
                getManipulator().push(screen);
            }
        });
    }

    /**
     * Returns true only after pushing the profile editor for a ProfileChangeScreen actor; any
     * other actor, null included, gives false and nothing is pushed.
     */
    private boolean handleSelection(c_2 actor) {
        if (actor instanceof ProfileChangeScreen) {
            GameManager manager = GameManager.current();
            PlayerProfile profile = manager.getSettings().getProfile();
            getManipulator().push(new ProfileEditPanel(getManipulator(), profile));
            return true;
        }

        return false;
    }

    @Override
    protected void onShow2() {
        super.onShow2();

        // Runs after the base class's show logic, on every show of this dialog, so the panel
        // reflects the current settings.
        serverList.refresh();
    }
}
