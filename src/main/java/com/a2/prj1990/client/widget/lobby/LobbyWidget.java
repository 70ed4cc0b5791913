/*
 * Shows the lobby as team panels inside a scrolling board and keeps them in step with lobby
 * events. handle passes each event first to a private router, whose handlers are bound in the
 * constructor, and then to every team panel. A LOBBY event rebuilds the world and all panels from
 * a full view state, WORLD only swaps the world, and the other handlers patch one player at a
 * time. After each membership change the team-move buttons are recomputed from world limits and
 * local rights, and the bench panel is placed by its player count.
 */
package com.a2.prj1990.client.widget.lobby;

import b.a.a.v.a.k.l;
import com.google.common.collect.ImmutableMap;
import org.apache.commons.lang3.tuple.Pair;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.ScrollPaneWidget;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.DefaultEventRouter;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.event.EventRouter;
import com.a2.prj1990.e.screenstate.LobbyScreenConfiguration;
import com.a2.prj1990.format.Player;
import com.a2.prj1990.format.ViewState;
import com.a2.prj1990.board.Authentication;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.world.World;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.game.WorldEvent;
import com.a2.prj1990.core.event.lobby.ChangeTeamEvent;
import com.a2.prj1990.core.event.lobby.KickOutEvent;
import com.a2.prj1990.core.event.lobby.LobbyEvent;
import com.a2.prj1990.core.event.lobby.LobbyScreenUnitEvent;
import com.a2.prj1990.core.event.lobby.ReadyMessage;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitData;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.i;
import com.badlogic.gdx.utils.Scaling;

import java.util.Map;

public class LobbyWidget extends BaseWidget2 implements EventHandler {

    private final i root;
    private final ScrollPaneWidget board;
    private final TeamPanel benchWidget;
    private final Map<Team, TeamPanel> teamWidgets;
    private final EventRouter eventBus;
    /**
     * Null until the first LOBBY or WORLD event; refreshButtons and updateMaxPlayers read its
     * per-team limits.
     */
    private World world;

	
	public LobbyWidget(LobbyScreenConfiguration config) {
        TextureAtlas atlas;
		atlas = GameManager.current().getAssets().r("atlas/project1990.atlas", TextureAtlas.class);
        getBackground().f2(new l(atlas.d("black")));
		getBackground().g2(Scaling.g);

		eventBus = new DefaultEventRouter();

		root = new i();
        root.H2(8f);
        root.E2(8f);
        root.F2(2f);
        root.G2(2f);
        root.A2();
        board = new ScrollPaneWidget();
        board.R2(root);
		board.g3();
		board.j3();
        board.w2(true);
        a2(board);

		// root.a2 gets only the two team panels here; the bench panel is passed to root later, by
		// updateBenchVisibility.
		TeamPanel team1Widget = new TeamPanel(Team.TEAM_1, config);
		TeamPanel team2Widget = new TeamPanel(Team.TEAM_2, config);
		benchWidget = new TeamPanel(Team.BENCHWARMERS, config);
		// ImmutableMap keeps insertion order, so loops over it visit TEAM_1, TEAM_2, then
		// BENCHWARMERS; get returns null for any other Team.
		teamWidgets = ImmutableMap.of(
				Team.TEAM_1, team1Widget,
				Team.TEAM_2, team2Widget,
				Team.BENCHWARMERS, benchWidget
		);

        root.a2(team1Widget);
        root.a2(team2Widget);
        world = null;

		LobbyWidget self = this;
		
		// Each handler casts the event to the type its EventType names and calls markDone whether
		// or not it changed anything.
		eventBus.addHandler(EventType.CHANGE_TEAM, event -> self.onChangeTeam(event));
		eventBus.addHandler(EventType.LOBBY_SCREEN_UNIT, event -> self.onLobbyUnit(event));
		eventBus.addHandler(EventType.READY, event -> self.onReady(event));
		eventBus.addHandler(EventType.KICK_OUT, event -> self.onKickOut(event));
		eventBus.addHandler(EventType.WORLD, event -> self.onWorld(event));
		eventBus.addHandler(EventType.LOBBY, event -> self.onLobby(event));
    }

	/**
	 * Returns the first panel in map order that has a slot for the id, paired with that slot, or
	 * null when no panel has one.
	 */
	private Pair<TeamPanel, PlayerSlot> findTeamWidgetForPlayer(int playerId) {
		for (TeamPanel panel : teamWidgets.values()) {
			OptionalValue<PlayerSlot> slot = panel.getPlayerAt(playerId);
			if (slot.isPresent()) {
				return Pair.of(panel, slot.get());
			}
		}
		return null;
	}

	/**
	 * Acts only when the id has a slot holding a unit whose team differs from the requested one,
	 * so a repeat request for the same team changes nothing. The shared Player gets the new team
	 * and join time before the unit is handed to the target panel's addPlayer.
	 */
	private void onChangeTeam(EventContext event) {
		ChangeTeamEvent changeTeam = (ChangeTeamEvent) event.getEvent();
		Pair<TeamPanel, PlayerSlot> details = findTeamWidgetForPlayer(changeTeam.getId());
		if (details != null) {
			OptionalValue<IntegralUnit<UnitData>> optUnit = details.getRight().findUnit();
			if (optUnit.isPresent()) {
				IntegralUnit<UnitData> unit = optUnit.get();
				if (changeTeam.getTeam() != unit.getTeam()) {
					Player player = unit.getPlayer();
					player.setTeam(changeTeam.getTeam());
					player.setJoinTeamTime(changeTeam.getJoinTeamTime());
					details.getLeft().removePlayerAt(player.getId());
					teamWidgets.get(changeTeam.getTeam()).addPlayer(unit);
					updateBenchVisibility();
					refreshButtons();
				}
			}
		}

		event.markDone();
	}

	private void onKickOut(EventContext event) {
		KickOutEvent kickOut = (KickOutEvent) event.getEvent();
		Pair<TeamPanel, PlayerSlot> details = findTeamWidgetForPlayer(kickOut.getId());
		if (details != null) {
			details.getLeft().removePlayerAt(kickOut.getId());
			refreshButtons();
			updateBenchVisibility();
		}
        event.markDone();
	}

	/**
	 * Full resync: the world and limits are set first, then every panel is cleared and refilled
	 * with each unit under its own team. refreshButtons runs again at the end because the call
	 * inside updateMaxPlayers saw the panels before the refill.
	 */
	private void onLobby(EventContext event) {
		LobbyEvent lobby = (LobbyEvent) event.getEvent();
		ViewState viewState = lobby.getLobby();
		world = World.create(viewState.getWorld());
		updateMaxPlayers();

		for (Map.Entry<Team, TeamPanel> entry : teamWidgets.entrySet()) {
			entry.getValue().clearPlayers();
		}
		for (IntegralUnit<UnitData> unit : viewState.getUnits()) {
			Team team = unit.getTeam();
			TeamPanel panel = teamWidgets.get(team);
			panel.addPlayer(unit);
		}
		refreshButtons();
		updateBenchVisibility();

        event.markDone();
	}

	/**
	 * A known player whose unit keeps its team gets the new unit set in place; one whose team
	 * changed is moved to the new team's panel; an unknown player, or a slot with no unit, is
	 * added to the unit's team panel.
	 */
	private void onLobbyUnit(EventContext event) {
		IntegralUnit<UnitData> unit = ((LobbyScreenUnitEvent) event.getEvent()).getUnit();
		Pair<TeamPanel, PlayerSlot> details = findTeamWidgetForPlayer(unit.getPlayerId());
		if (details != null) {
			OptionalValue<IntegralUnit<UnitData>> found = details.getRight().findUnit();
			if (found.isPresent()) {
				IntegralUnit<UnitData> previousUnit = found.get();
				if (previousUnit.getTeam() == unit.getTeam()) {
					details.getRight().setUnit(unit);
				} else {
					details.getLeft().removePlayerAt(unit.getPlayerId());
					teamWidgets.get(unit.getTeam()).addPlayer(unit);
					updateBenchVisibility();
					refreshButtons();
				}
			} else {
				teamWidgets.get(unit.getTeam()).addPlayer(unit);
				updateBenchVisibility();
				refreshButtons();
			}
		} else {
			teamWidgets.get(unit.getTeam()).addPlayer(unit);
			updateBenchVisibility();
			refreshButtons();
		}

        event.markDone();
	}

	/**
	 * Unknown players and empty slots are ignored; only the slot's ready flag and its display
	 * change, never panel counts.
	 */
	private void onReady(EventContext event) {
		ReadyMessage readyMessage = (ReadyMessage) event.getEvent();
		Pair<TeamPanel, PlayerSlot> details = findTeamWidgetForPlayer(readyMessage.getId());
		if (details != null) {
			PlayerSlot slot = details.getRight();
			OptionalValue<IntegralUnit<UnitData>> optUnit = slot.findUnit();
			if (optUnit.isPresent()) {
				IntegralUnit<UnitData> unit = optUnit.get();
				unit.getUnit().setReady(readyMessage.isReady());
				slot.refresh();
			}
		}

        event.markDone();
	}

	private void onWorld(EventContext event) {
		world = World.create(((WorldEvent) event.getEvent()).getWorldDef());
		updateMaxPlayers();

        event.markDone();
	}

	/**
	 * A move button is enabled only when the target panel has fewer players than the world allows
	 * for that team, the slot shows a unit, and the local player is an admin or owns that unit.
	 * With a limit of 4, a team with 3 players accepts moves and one with 4 does not, even for an
	 * admin.
	 */
	private void refreshButtons() {
		Authentication localPlayer = GameManager.current().getLocalPlayer();
		for (Team sourceTeam : Team.values()) {
			TeamPanel sourcePanel = teamWidgets.get(sourceTeam);
			if (sourcePanel != null) {
				for (PlayerSlot playerSlot : sourcePanel.getPlayers()) {
					for (Team targetTeam : Team.values()) {
						TeamPanel targetPanel = teamWidgets.get(targetTeam);
						IntegralUnit<UnitData> targetUnit = playerSlot.findUnit().orElse(null);
						boolean enable = targetPanel.getPlayerCount() < world.getMaxPlayers(targetTeam);
						// && binds tighter than ||, so this reads: no unit, or a non-admin looking
						// at someone else's slot.
						if (targetUnit == null || !localPlayer.isAdmin() && targetUnit.getPlayerId() != localPlayer.getId()) {
							enable = false;
						}
						playerSlot.setTeamEnabled(targetTeam, enable);
					}
				}
			}
		}
	}

    private void updateMaxPlayers() {
		for (Map.Entry<Team, TeamPanel> entry : teamWidgets.entrySet()) {
			Team team = entry.getKey();
			entry.getValue().setSelectedSlot(world.getMaxPlayers(team));
		}
		refreshButtons();
    }
	
	/**
	 * Zero bench players lead to n2 only if the l2().f test holds for the bench panel, and any
	 * players lead to a2 only if it does not.
	 */
	private void updateBenchVisibility() {
		if (benchWidget.getPlayerCount() == 0) {
			if (root.l2().f(benchWidget, true)) {
				root.n2(benchWidget);
			}
		} else {
			if (!root.l2().f(benchWidget, true)) {
				root.a2(benchWidget);
			}
		}
	}

	@Override
	public float B() {
		return board.B();
	}

	/**
	 * The widget's own handlers run before the panels get the same event, so any panel handling
	 * comes after these updates.
	 */
	@Override
	public void handle(EventContext event) {
		eventBus.handle(event);
		for (Map.Entry<Team, TeamPanel> entry : teamWidgets.entrySet()) {
			entry.getValue().handle(event);
		}
	}

    @Override
    public void v2() {
        super.v2();
        root.R1(m1());
    }
}
