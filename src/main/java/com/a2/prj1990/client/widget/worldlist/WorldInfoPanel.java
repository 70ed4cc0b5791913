/*
 * Builds a fixed summary of one world: its name as a label, a size panel and a team score panel,
 * each filled from the world once during construction. Nothing here listens for later changes, so
 * new values for the same world show only in a panel built afterwards.
 */
package com.a2.prj1990.client.widget.worldlist;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.editor.TeamScorePanel;
import com.a2.prj1990.client.widget.editor.WorldSizePanel;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Objects;

public class WorldInfoPanel extends BaseWidget2
{
    public WorldInfoPanel(Level world)
    {
        // Rejected before any getter on the world is called.
        Objects.requireNonNull(world, "world cannot be null");

        Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);

        Label nameLbl = new DisabledAwareLabel(world.getName(), skin);
        nameLbl.m2(1.5f, 1.5f);

        WorldSizePanel sizeInfo = new WorldSizePanel();
        sizeInfo.updateSize(world);

        TeamScorePanel teamScore = new TeamScorePanel();
        teamScore.updateTeamCounts(world);

        getLayoutTable().c3();
        getLayoutTable().T2();
        getLayoutTable().I2().t();

        Cell nameCell = getLayoutTable().y2(nameLbl);
        nameCell.v(2f);
        nameCell.C();

        Cell sizeCell = getLayoutTable().y2(sizeInfo);
        sizeCell.v(2f);
        sizeCell.C();

        Cell teamScoreCell = getLayoutTable().y2(teamScore);
        teamScoreCell.v(2f);
        teamScoreCell.C();
    }
}
