/*
 * Shows the results of all teams in a scrollable list and keeps each player's ready mark up to
 * date. A RESULT event rebuilds everything: an outcome header for the local player's team when
 * that player is in the result, then one TeamResultPanel per team, stored by Team in teamPanels.
 * READY events find the matching UnitResultPanel through those team panels. After each rebuild and
 * each change of AI visibility, a scroll toward the local player's panel is scheduled rather than
 * run at once.
 */
package com.a2.prj1990.client.widget.result;

import b.a.a.v.a.j.a_2;
import com.google.common.collect.ListMultimap;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.Orientation;
import com.a2.prj1990.client.widget.ScrollPaneWidget;
import com.a2.prj1990.client.widget.SeparatorWidget;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.DefaultEventRouter;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.event.EventRouter;
import com.a2.prj1990.e.screenstate.ResultScreenConfiguration;
import com.a2.prj1990.format.GameOutcome;
import com.a2.prj1990.format.GameResult;
import com.a2.prj1990.format.PlayerOrderComparator;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.core.event.result.ResultEvent;
import com.a2.prj1990.core.event.lobby.ReadyMessage;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitState;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Displays results for players.
 */
public class TeamResultsPanel extends BaseWidget2 implements EventHandler {

    private final ResultScreenConfiguration resultConfiguration;

    private final ScrollPaneWidget teamScroll;
    /**
     * The EnumMap keeps teams in Team declaration order, which is the order findPlayerPanel
     * searches them in. It is refilled on each rebuild.
     */
    private final Map<Team,TeamResultPanel> teamPanels;

    private final EventRouter eventDispatcher;

    public TeamResultsPanel(final ResultScreenConfiguration resultScreenConfiguration) {
        this.resultConfiguration = Objects.requireNonNull(resultScreenConfiguration, "resultScreenConfiguration cannot be null");

        final TextureAtlas atlas = GameManager.current().getAssets().r("atlas/project1990.atlas", TextureAtlas.class);
        getBackground().h2(atlas.d("black"));

        teamScroll = new ScrollPaneWidget();
        teamScroll.getFooterCells();
        teamScroll.getBodyCells();
        teamPanels = new EnumMap(Team.class);
        eventDispatcher = new DefaultEventRouter();

        eventDispatcher.addHandler(EventType.RESULT, ctx -> onResultEvent(ctx));
        eventDispatcher.addHandler(EventType.READY, ctx -> onReadyEvent(ctx));
    }

    /**
     * Asks each team panel in turn and returns the first match. The result is empty if no team
     * panel has a panel for the id.
     */
    private OptionalValue<UnitResultPanel> findPlayerPanel(final int unitId) {
        for(final Map.Entry<Team,TeamResultPanel> team : teamPanels.entrySet()) {
            final OptionalValue<UnitResultPanel> result = team.getValue().findPlayerPanel(unitId);

            if(result.isPresent()) {
                return result;
            }
        }
        return OptionalValue.empty();
    }

    private void onReadyEvent(final EventContext ctx) {
        final ReadyMessage msg = (ReadyMessage) ctx.getEvent();
        final OptionalValue<UnitResultPanel> panel = findPlayerPanel(msg.getId());

        // When no panel matches, such as a hidden AI player or an id missing from the last result,
        // the event is still marked done.
        if(panel.isPresent()) {
            panel.get().setReady2(msg.isReady());
        }
        ctx.markDone();
    }

    private void onResultEvent(final EventContext ctx) {
        final ResultEvent event = (ResultEvent) ctx.getEvent();
        rebuild(event.getResult());
        ctx.markDone();
    }

    private void scheduleScroll() {
        // scrollToPlayer is not called directly here. It is handed to N0, wrapped by a_2.h and
        // combined with a_2.d(0.15f) inside a_2.k.
        N0(a_2.k(
            a_2.d(0.15f),
            a_2.h(
                () -> scrollToPlayer()
            )
        ));
    }

    /**
     * Sorts a copy, so the caller's list keeps its order.
     */
    private static List<IntegralUnit<UnitState>> sortedUnits(final List<IntegralUnit<UnitState>> src) {
        final List<IntegralUnit<UnitState>> units = new ArrayList(src);
        Collections.sort(units, PlayerOrderComparator.integralUnitComparator());
        return units;
    }

    private void rebuild(final GameResult result) {
        Objects.requireNonNull(result, "result cannot be null");

        getLayoutTable().R0();
        // Old team panels are dropped, so READY events after a rebuild only reach panels built
        // from the newest result.
        teamPanels.clear();

        final GameManager manager = GameManager.current();

        final Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);
        final IntegralUnit<UnitState> localUnit = result.getUnitById(manager.getLocalPlayer().getId()).orElse(null);

        // No outcome header or separator is added when the local player has no unit in the result.
        if(localUnit != null) {
            // Add a result header for the user's team
            final GameOutcome outcome = GameResult.getGameSessionOutcome(result, localUnit.getTeam());
            final OutcomeLabel outcomeLabel = new OutcomeLabel(outcome);

            Cell cell = getLayoutTable().y2(outcomeLabel);
            cell.p();
            cell.C();

            final SeparatorWidget separator = new SeparatorWidget(Orientation.HORIZONTAL, skin, "dark-gray");

            cell = getLayoutTable().y2(separator);
            cell.v(2f);
            cell.p();
            cell.C();
        }

        final Table teamList = new Table();

        final ListMultimap teamToPlayer = result.getTeamToPlayer();

        for(final Team team : result.getTeams()) {
            // Guava's ListMultimap.get returns an empty list rather than null for a team with no
            // entries, so an empty team still gets a panel.
            final List<IntegralUnit<UnitState>> units = sortedUnits(new ArrayList(teamToPlayer.get(team)));
            final TeamResultPanel teamPanel = new TeamResultPanel(team, resultConfiguration);
            teamPanel.setResult(result);

            // The alive count covers units whose isDead() is false. With 4 units and one dead, the
            // header is set to 3 of 4.
            int alive = 0;
            for(final IntegralUnit<UnitState> unit : units) {
                if(!unit.getUnit().isDead()) {
                    ++alive;
                }
            }

            // Empty teams skip setCounts, so their TeamHeader keeps whatever its constructor set.
            if(!units.isEmpty()) {
                teamPanel.setCounts(alive, units.size());
            }
            teamPanels.put(team, teamPanel);

            Cell cell = teamList.y2(teamPanel);
            cell.v(2f);
            cell.p();
            cell.C();
        }

        teamList.Y2(6f);
        teamList.X2(6f);

        teamScroll.R2(teamList);

        Cell cell = getLayoutTable().y2(teamScroll);
        cell.o();
        cell.C();

        // Allow scrolling a bit later to get the widgets positioned...
        scheduleScroll();
    }

    public void setHideAiPlayers(final boolean hideAi) {
        // Every team panel rebuilds its player list, which can move the local player's panel, so a
        // scroll is scheduled again.
        for(final TeamResultPanel panel : teamPanels.values()) {
            panel.setHideAi(hideAi);
        }
        scheduleScroll();
    }

    public void scrollToPlayer() {
        // The scroll is reset first, so when the local player has no panel the list is left at the
        // reset position.
        teamScroll.resetScroll();

        final OptionalValue<UnitResultPanel> target = findPlayerPanel(GameManager.current().getLocalPlayer().getId());

        if(target.isPresent()) {
            final UnitResultPanel targetWidget = target.get();

            // Scroll to the target widget's location within the scroll content
            final Vector2 localPos = new Vector2();
            final Vector2 targetPos = targetWidget.v1(teamScroll.getContent(), localPos);

            teamScroll.O2(targetPos.i, targetPos.j, targetWidget.m1(), targetWidget.b1(), true, true);
        }
    }

    @Override
    public void handle(EventContext ctx) {
        eventDispatcher.handle(ctx);
    }
}
