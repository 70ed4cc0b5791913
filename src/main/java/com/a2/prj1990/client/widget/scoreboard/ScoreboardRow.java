/*
 * Builds one scoreboard line in the layout table, left to right: rank, team logo, avatar, name and
 * formatted score. The color from pickRowColor goes to the name and score labels, and to the rank
 * label only on the player's own row.
 */
package com.a2.prj1990.client.widget.scoreboard;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.widget.TeamColors;
import com.a2.prj1990.client.widget.preview.PixelGridDrawable;
import com.a2.prj1990.format.Formats;
import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;

public class ScoreboardRow extends BaseWidget2 {

    public ScoreboardRow(int rank, Entity entity, boolean isSelf) {
        GameManager gameManager = GameManager.current();
        e_2 skin = gameManager.getAssets().r("skin/ui.json", e_2.class);
        m textureAtlas = gameManager.getAssets().r("atlas/project1990.atlas", m.class);

        getBackground().f2(skin.u("white"));
        getBackground().j0(0.0F, 0.0F, 0.0F, 0.5F);

        Team team = entity.getTeam();
        Color color = pickRowColor(skin, team, isSelf);

        DisabledAwareLabel rankLabel = new DisabledAwareLabel(String.valueOf(rank), skin, "default-bold");
        rankLabel.j2(16);
        if (isSelf) {
            rankLabel.H(color);
        }

        RegionImage logoImage = new RegionImage();
        // Only non-null, active teams get a logo. The region is looked up as logo_ plus the enum
        // name plus an underscore.
        if (team != null && team.isActive()) {
            logoImage.setRegion(textureAtlas.d("logo_" + team.name() + "_"));
        }

        d_2 avatarImage = new RegionImage();
        // An entity without a player, or a player without an avatar, leaves the avatar image
        // empty.
        AvatarGrid avatarGrid = (AvatarGrid) entity.getPlayer().flatMap(AvatarMapper.INSTANCE).orElse(null);
        if (avatarGrid != null) {
            avatarImage.f2(new PixelGridDrawable(avatarGrid));
        }

        // An entity without a player falls back to its entity id as the displayed name.
        String name = (String) entity.getPlayer()
            .map(UsernameMapper.INSTANCE)
            .orElseGet(() -> String.valueOf(entity.getEntityId()));
        DisabledAwareLabel nameLabel = new DisabledAwareLabel(name, skin, "default-bold");
        nameLabel.H(color);
        nameLabel.j2(8);

        String score = Formats.formatSpacedNumber(entity.getScore());
        b.a.a.v.a.b_2 scoreLabel = new DisabledAwareLabel(score, skin, "default-bold");
        scoreLabel.H(color);

        b_2 rankCell = getLayoutTable().y2(rankLabel);
        rankCell.v(2.0F);
        rankCell.O(20.0F);

        b_2 logoCell = getLayoutTable().y2(logoImage);
        logoCell.v(2.0F);
        logoCell.G(16.0F);

        b_2 avatarCell = getLayoutTable().y2(avatarImage);
        avatarCell.v(2.0F);
        avatarCell.G(16.0F);

        b_2 nameCell = getLayoutTable().y2(nameLabel);
        nameCell.v(2.0F);
        nameCell.p();

        b_2 scoreCell = getLayoutTable().y2(scoreLabel);
        scoreCell.v(2.0F);
    }

    /**
     * highlight wins over team, so the own row always uses soft-green whatever its team.
     */
    private static Color pickRowColor(e_2 skin, Team team, boolean highlight) {
        if (highlight) {
            return skin.r("soft-green");
        }
        return TeamColors.teamColor(skin, team);
    }

}
