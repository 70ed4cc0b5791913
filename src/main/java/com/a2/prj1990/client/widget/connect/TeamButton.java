/*
 * Framed image-text button representing one TeamChoice, returned by getTeam. Its caption comes
 * from the string bundle under a key ending in the team's constant name, and its icon from an
 * atlas region built from the same name. The region is looked up in the constructor but only
 * handed to the image in v3.
 */
package com.a2.prj1990.client.widget.connect;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.board.TeamChoice;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

public class TeamButton extends ImageTextButton {
    private final TeamChoice team;
    private final n logoRegion;

    public TeamButton(final Skin skin, TeamChoice desiredTeam) {
        super("", skin, "frame-widget");
        // The null check follows the super call because a Java constructor must call super first.
        Objects.requireNonNull(desiredTeam, "desiredTeam cannot be null");

        GameManager gameManager = GameManager.current();
        I18NBundle strings = gameManager.getAssets().r("i18n/strings", I18NBundle.class);
        TextureAtlas atlas = gameManager.getAssets().r("atlas/project1990.atlas", TextureAtlas.class);

        this.team = desiredTeam;

        // A constant named X gives the region name "logo_X_".
        logoRegion = atlas.d("logo_" + desiredTeam.name() + "_");

        p3().v(2f);
        r3().o();

        q3().j2(8);

        // The caption key is the fixed prefix plus the constant name, so each TeamChoice constant
        // needs its own bundle entry.
        u3(strings.f("com.a2.prj1990.client.connect.desired.team." + this.team.name()));
    }

    @Override
    protected void v3() {
        Image image = o3();

        // Set the team logo only once, when the image has no drawable yet
        if (image != null && team != null && image.d2() == null) {
            // Once set, the drawable is non-null, so later v3 calls skip this branch and keep it.
            image.f2(new b.a.a.v.a.k.l(logoRegion));
        }
    }

    public TeamChoice getTeam() {
        return team;
    }
}
