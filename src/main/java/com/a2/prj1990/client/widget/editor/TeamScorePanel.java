/*
 * Displays, for each team except BENCHWARMERS, a spawn-point image, a localized team name and a
 * count label, and can refresh the counts from a level. updateTeamCounts hands every block of a
 * LevelView to a ScaleConsumer that wraps a fresh Counter, then writes each team's total into its
 * label. countSpawnPoint maps the two spawn-point block types to TEAM_1 and TEAM_2 and adds one to
 * that team in a Counter, ignoring all other block types.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.timer.Counter;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.game.level.editor.build.model.LevelView;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public class TeamScorePanel extends BaseWidget2 {

    /**
     * Holds only the count labels, keyed by team. EnumMap iterates in the enum's declaration
     * order, so updateTeamCounts visits teams in that order.
     */
    private final Map<Team, DisabledAwareLabel> teamLabels;

    public TeamScorePanel() {
        final GameManager game = GameManager.current();
        final TextureAtlas atlas = game.getAssets().r("atlas/project1990.atlas", TextureAtlas.class);
        final Skin skin = game.getAssets().r("skin/ui.json", Skin.class);
        final I18NBundle bundle = game.getAssets().r("i18n/strings", I18NBundle.class);

        this.teamLabels = new EnumMap<>(Team.class);
        for (final Team team : Team.values()) {
            // getSpawnRegion throws for any team other than TEAM_1 and TEAM_2. A new Team constant
            // that is not skipped here therefore makes this constructor fail unless getSpawnRegion
            // learns it.
            if (team != Team.BENCHWARMERS) {

                final n region = getSpawnRegion(atlas, team);
                final RegionImage regionImage = new RegionImage();
                regionImage.setRegion(region);

                // The bundle key is built from the constant's name, so TEAM_1 looks up
                // com.a2.prj1990.client.common.team.TEAM_1.
                final String name = bundle.f("com.a2.prj1990.client.common.team." + team.name());

                final DisabledAwareLabel teamNameLabel = new DisabledAwareLabel(name + ": ", skin);

                // Shows "0" until the first updateTeamCounts call replaces it.
                final DisabledAwareLabel countLabel = new DisabledAwareLabel("0", skin);
                countLabel.j2(8);

                final Cell regionCell = this.getLayoutTable().y2(regionImage);
                regionCell.v(2.0f);
                regionCell.G(12.0f);

                final Cell teamNameCell = this.getLayoutTable().y2(teamNameLabel);
                teamNameCell.v(2.0f);

                final Cell teamCountCell = this.getLayoutTable().y2(countLabel);
                teamCountCell.v(2.0f);
                teamCountCell.O(24.0f);
                teamCountCell.C();

                this.teamLabels.put(team, countLabel);
            }
        }

    }

    private static n getSpawnRegion(final TextureAtlas atlas, final Team team) {
        if (team == Team.TEAM_1 || team == Team.TEAM_2) {
            // The key uses the team's string form, so it follows Team.toString. With the default
            // enum toString, TEAM_1 gives spawn_point_TEAM_1_.
            final String key = "spawn_point_" + team + "_";
            return atlas.d(key);
        } else {
            throw new IllegalArgumentException("Unsupported team: " + team);
        }
    }

    public void updateTeamCounts(final LevelView levelView) {
        Objects.requireNonNull(levelView, "world cannot be null");
        // A new Counter on every call, so totals from an earlier level never carry into this one.
        final Counter counter = new Counter<>();
        // Count the spawn points of each team in the world
        levelView.forEachBlock(new ScaleConsumer(counter));
        for (final Map.Entry<Team, DisabledAwareLabel> entry : this.teamLabels.entrySet()) {
            final Team team = entry.getKey();
            final DisabledAwareLabel label = entry.getValue();
            label.p2(counter.getValue(team));
        }
    }

    /**
     * Block types other than the two spawn points return early without touching the counter. For a
     * level with two SPAWN_POINT_TEAM1 blocks and one SPAWN_POINT_TEAM2 block, one call per block
     * leaves TEAM_1 at two and TEAM_2 at one.
     */
    static void countSpawnPoint(final Counter counter, final PlacedBlock worldObject) {
            final BlockType type = worldObject.getType();
            final Team team;
            if (type == BlockType.SPAWN_POINT_TEAM1) {
                team = Team.TEAM_1;
            } else {
                if (type != BlockType.SPAWN_POINT_TEAM2) {
                    return;
                }
                team = Team.TEAM_2;
            }
            counter.addValue(team);
    }

}
