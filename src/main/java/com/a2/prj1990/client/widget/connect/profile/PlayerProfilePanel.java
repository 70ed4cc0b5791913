/*
 * Read-only summary of the player's saved profile, with a button that leads to profile changing.
 * The constructor builds a bold heading, an inner table with avatar, username and tank icon side
 * by side, and the change button, adding them to the layout table top to bottom. refresh copies
 * the current profile from settings into the three display widgets; nothing here observes
 * settings, so it must be called again to show a later change.
 */
package com.a2.prj1990.client.widget.connect.profile;

import b.a.a.v.a.f_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.widget.UnitIconWidget;
import com.a2.prj1990.client.widget.preview.PixelGridDrawable;
import com.a2.prj1990.client.widget.function.EnabledButtonListener;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.board.PlayerProfile;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.TankType;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

public class PlayerProfilePanel extends BaseWidget2 {
    private final RegionImage avatarWidget;
    private final DisabledAwareLabel usernameField;
    private final UnitIconWidget tankView;

    private final TextButton changeProfileButton;

    public PlayerProfilePanel() {
        super();

        GameManager gameManager = GameManager.current();
        Skin skin = gameManager.getAssets().r("skin/ui.json", Skin.class);
        I18NBundle strings = gameManager.getAssets().r("i18n/strings", I18NBundle.class);

        Label playerLabel = new DisabledAwareLabel(strings.f("com.a2.prj1990.client.connect.player"), skin, "default-bold");
        playerLabel.j2(8);

        // Starts without a drawable; refresh assigns one before the constructor returns.
        avatarWidget = new RegionImage();

        usernameField = new DisabledAwareLabel("", skin);
        usernameField.j2(8);

        Label tankLabel = new DisabledAwareLabel(strings.f("com.a2.prj1990.client.connect.tankColor"), skin);
        tankLabel.j2(8);

        tankView = new UnitIconWidget();

        changeProfileButton = new TextButton(strings.f("com.a2.prj1990.client.connect.changeProfile"), skin);

        Cell playerLabelCell = getLayoutTable().y2(playerLabel);
        playerLabelCell.v(2f);
        playerLabelCell.p();
        playerLabelCell.C();

        // Nesting these three widgets in their own Table keeps them in one row inside a single
        // outer cell.
        Table innerTable = new Table();

        Cell avatarCell = innerTable.y2(avatarWidget);
        avatarCell.v(2f);
        avatarCell.G(16f);

        Cell usernameCell = innerTable.y2(usernameField);
        usernameCell.v(2f);
        usernameCell.p();

        Cell tankCell = innerTable.y2(tankView);
        tankCell.v(2f);
        tankCell.G(16f);
        tankCell.C();

        Cell innerCell = getLayoutTable().y2(innerTable);
        innerCell.p();
        innerCell.C();

        Cell buttonCell = getLayoutTable().y2(changeProfileButton);
        buttonCell.p();
        buttonCell.v(2f);
        buttonCell.C();

        // Runs after every widget and cell exists, since it writes into avatarWidget,
        // usernameField and tankView.
        refresh();

        bindChangeButton();
    }

    private void bindChangeButton() {
        changeProfileButton.P0(new EnabledButtonListener() {
            @Override
            public void onEnabledClicked(f_2 event, Button button, float x, float y) {
                // Each enabled click builds a fresh ProfileChangeScreen and passes it to Y0.
                Y0(new ProfileChangeScreen());
            }
        });
    }

    public void refresh() {
        // Settings are read on each call, so the panel shows whatever profile was stored last.
        PlayerProfile profile = GameManager.current().getSettings().getProfile();

        // A new PixelGridDrawable is built from the avatar data on every refresh.
        avatarWidget.f2(new PixelGridDrawable(profile.getAvatar()));
        usernameField.o2(profile.getUsername());
        // The tank preview always uses the SMALL tank type with the profile's color, passing false
        // as the last argument.
        tankView.setUnit(EntityType.TANK, TankType.SMALL.getCode(), profile.getColor(), false);
    }
}
