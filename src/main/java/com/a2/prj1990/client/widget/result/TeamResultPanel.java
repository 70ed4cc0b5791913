/*
 * Shows one team's players from a GameResult. A TeamHeader with alive and total counts sits on
 * top, and below it a list of UnitResultPanel entries sorted by PlayerOrderComparator, with
 * horizontal separators between them. setResult and setHideAi both rebuild the list from the
 * stored result, so setResult must be called before setHideAi. When no player panel is added, a
 * fixed "no players" message is shown instead. findPlayerPanel lets the owner reach a player's
 * entry by id.
 */
package com.a2.prj1990.client.widget.result;

import b.a.a.v.a.b_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.Orientation;
import com.a2.prj1990.client.widget.SeparatorWidget;
import com.a2.prj1990.client.widget.lobby.TeamHeader;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.screenstate.ResultScreenConfiguration;
import com.a2.prj1990.format.GameResult;
import com.a2.prj1990.format.PlayerOrderComparator;
import com.a2.prj1990.format.PlayerType;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitState;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.i;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Results for a single team.
 */
public class TeamResultPanel extends BaseWidget2 {

    private final ResultScreenConfiguration resultConfiguration;
    private final Team team;

    private final TeamHeader teamHeader;
    private final i playerList;
    private final Container<Label> emptyLabel;

    private GameResult result;
    private boolean hideAi;

    public TeamResultPanel(final Team team, final ResultScreenConfiguration resultScreenConfiguration) {
        this.resultConfiguration = Objects.requireNonNull(resultScreenConfiguration, "resultScreenConfiguration cannot be null");
        this.team = Objects.requireNonNull(team, "team cannot be null");
        final GameManager manager = GameManager.current();
        final Skin skin = manager.getAssets().o("skin/ui.json");
        final I18NBundle i18n = manager.getAssets().o("i18n/strings");

        // Set up necessary widgets
        teamHeader = new TeamHeader(this.team);

        playerList = new i();
        playerList.A2();

        final Label emptyMessage = new Label(i18n.get("com.a2.prj1990.client.result.noPlayers"), skin);
        emptyMessage.j2(1);

        // emptyLabel is built once and reused by every rebuild.
        emptyLabel = new Container<>(emptyMessage);
        emptyLabel.B2(4f);
        emptyLabel.D2(6f);
        emptyLabel.C2(6f);

        // Lay out widgets
        Cell cell = getLayoutTable().y2(teamHeader);
        cell.p();
        cell.C();

        cell = getLayoutTable().y2(playerList);
        cell.o();
    }

    private void rebuildPlayers() {
        playerList.f2();

        // The team's units are copied before sorting so that the order inside the GameResult's
        // team mapping is left as it was.
        final List<IntegralUnit<UnitState>> src = result.getTeamToPlayer().get(team);
        final List<IntegralUnit<UnitState>> players = new ArrayList(src);

        Collections.sort(players, PlayerOrderComparator.integralUnitComparator());

        // Build a panel for each player
        for(final IntegralUnit<UnitState> player : players) {
            // Hidden AI players get no panel, so findPlayerPanel cannot return them while hideAi
            // is set.
            if(hideAi && player.getType() == PlayerType.AI) {
                continue;
            }
            // Each UnitResultPanel gets the configuration's readiness-disabled flag.
            final UnitResultPanel playerPanel = new UnitResultPanel(result, player, resultConfiguration.isAwaitingReadinessDisabled());

            // A separator is added only when l2() is not empty at the point this player panel is
            // about to be added.
            if(!playerList.l2().isEmpty()) {
                final Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);
                final SeparatorWidget separator = new SeparatorWidget(Orientation.HORIZONTAL, skin);
                playerList.a2(separator);
            }
            playerList.a2(playerPanel);
        }

        // If no player panel was added, emptyLabel is put in, for example for a team with no units
        // or one whose units are all AI while hideAi is set.
        if(playerList.l2().isEmpty()) {
            playerList.a2(emptyLabel);
        }
    }

    public void setHideAi(final boolean value) {
        this.hideAi = value;
        rebuildPlayers();
    }

    /**
     * Returns the first UnitResultPanel whose unit has the given player id. The instanceof check
     * skips separators and emptyLabel. The result is empty when nothing matches.
     */
    public OptionalValue<UnitResultPanel> findPlayerPanel(final int playerId) {
        for(final b_2 actor : playerList.l2()) {
            if(!(actor instanceof UnitResultPanel)) {
                continue;
            }
            final UnitResultPanel panel = (UnitResultPanel) actor;

            if(panel.getUnit().getPlayerId() == playerId) {
                return OptionalValue.of(panel);
            }
        }
        return OptionalValue.empty();
    }

    public void setCounts(final int alive, final int count) {
        // TeamResultsPanel calls this only for teams with at least one unit.
        teamHeader.setCount(alive, count);
    }

    public void setResult(final GameResult result) {
        this.result = result;
        rebuildPlayers();
    }
}
