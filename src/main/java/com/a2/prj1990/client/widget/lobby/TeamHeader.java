/*
 * Builds a header bar for one team on a gray atlas background: the team logo (none for the bench),
 * the localized team name and a count label. setCount writes the current count, plus the team's
 * maximum for the playing teams, into that label.
 */
package com.a2.prj1990.client.widget.lobby;

import b.a.a.v.a.k.l;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.ContainerWidget;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.board.Team;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Scaling;

import java.util.Objects;

public class TeamHeader extends BaseWidget2 {

    private final Team team;
    private final Label countLabel;

    public TeamHeader(Team team) {
        Objects.requireNonNull(team, "team cannot be null");
        this.team = team;

        GameManager gm = GameManager.current();
        TextureAtlas atlas = gm.getAssets().r("atlas/project1990.atlas", TextureAtlas.class);
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);
        getBackground().f2(new l(atlas.d("gray")));
        getBackground().g2(Scaling.g);

        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        Label label = new Label(strings.f("com.a2.prj1990.client.common.team." + team.name()), skin);
        countLabel = new Label("", skin);
        countLabel.j2(8);
        countLabel.q2(true);

        Cell cell;
        cell = getLayoutTable().x2();
        cell.v(4f).i();
        // Both branches add exactly one cell, so bench and team headers have the same number of
        // columns.
        if (team != Team.BENCHWARMERS) {
            Image image = new Image();
            // The region name is "logo_" plus the team's enum name plus "_".
            TextureAtlas.AtlasRegion region = atlas.d("logo_" + team.name() + "_");
            image.f2(new l(region));
            image.g2(Scaling.g);
            cell = getLayoutTable().y2(image);
            cell.G(24f).v(4f).i().B();
        } else {
            cell = getLayoutTable().x2();
            cell.v(4f).i();
        }
        cell = getLayoutTable().y2(label);
        cell.v(4f).y(16f).z(16f).t();
        Container countContainer = ContainerWidget.of(countLabel);
        countContainer.z2();
        cell = getLayoutTable().y2(countContainer);
        cell.v(4f).t().p();
        cell = getLayoutTable().x2();
        cell.v(4f).i();
    }

    /**
     * The bench shows only the count and ignores max; other teams show count and max joined by a
     * slash, so 3 of 4 gives "3/4".
     */
    public void setCount(int count, int max) {
        if (team == Team.BENCHWARMERS) {
            countLabel.p2(count);

        } else {
            countLabel.o2(count + "/" + max);
        }
    }
}
