/*
 * Lists one team's players under a header. For an admin on any team except BENCHWARMERS, it also
 * shows a button that asks the session to add an AI to this team. addPlayer, clearPlayers and
 * removePlayerAt change the TeamPlayerList and then call refresh, and setSelectedSlot does the
 * same for the chosen slot. As a result, the header and the button state always follow the current
 * player count and selection.
 */
package com.a2.prj1990.client.widget.lobby;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.core.event.lobby.AddAiEvent;
import com.a2.prj1990.units.IntegralUnit;
import com.a2.prj1990.units.UnitData;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.DefaultEventRouter;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.event.EventRouter;
import com.a2.prj1990.e.screenstate.LobbyScreenConfiguration;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Collection;
import java.util.Objects;

/**
 * A widget showing the players in a team
 */
public class TeamPanel extends BaseWidget2 implements EventHandler {
	
	/**
	 * Fixed at construction and sent with each add-AI request.
	 */
	private final Team team;
	private final EventRouter router;
	
	private TeamHeader slotPanel;
	private TeamPlayerList playerList;
	private TextButton addAiButton;
	
	/**
	 * Starts at 0 and is compared with the player count on every refresh.
	 */
	private int selectedSlot;
	
	public TeamPanel(Team team, LobbyScreenConfiguration configuration) {
		this.team = Objects.requireNonNull(team, "team cannot be null");
		
		router = new DefaultEventRouter();
		slotPanel = new TeamHeader(team);
		playerList = new TeamPlayerList(team, configuration);
		
		GameManager manager = GameManager.current();
		I18NBundle strings = manager.getAssets().r("i18n/strings", I18NBundle.class);
		Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);
		
		addAiButton = new TextButton(strings.f("com.a2.prj1990.client.lobby.addAi"), skin);
		
		selectedSlot = 0;
		
		Cell cell = getLayoutTable().y2(slotPanel);
		cell.p();
		cell.C();
		
		cell = getLayoutTable().y2(playerList);
		cell.p();
		cell.C();
		
		// When the button is not added, cell still refers to the player list cell, so the two
		// calls after this block apply to that cell instead.
		if (manager.getLocalPlayer().isAdmin() && team != Team.BENCHWARMERS) {
			cell = getLayoutTable().y2(addAiButton);
			cell.b();
		}
		
		cell.v(2.0f);
		cell.C();
		
		bindAddAiButton();
	}
	
	private void bindAddAiButton() {
		this.addAiButton.P0(new d_2() {
			@Override
			public void n(f_2 event, float x, float y) {
				// The superclass handling runs first, then the request is sent.
				super.n(event, x, y);
				// Send AddAi event for this team
				AddAiEvent outgoing = new AddAiEvent();
				// The request carries the team this panel was built for.
				outgoing.setTeam(team);
				GameManager.current().getSession().send(outgoing);
			}
		});
	}
	
	private void refresh() {
		int count = getPlayerCount();
		// Passes true while the selected slot is at most the player count: with 3 players, slot 3
		// gives true and slot 4 gives false.
		addAiButton.k3(selectedSlot <= count);
		// The header receives both the count and the selection, so it can reflect both.
		slotPanel.setCount(count, selectedSlot);
	}
	
	public void addPlayer(IntegralUnit<UnitData> intel) {
		playerList.addPlayer(intel);
		
		refresh();
	}
	
	public void clearPlayers() {
		playerList.clearPlayers();
		
		refresh();
	}
	
	public int getPlayerCount() {
		// The count is the size of the same slots collection that getPlayers returns, so the two
		// always agree.
		return playerList.getSlots().size();
	}
	
	public OptionalValue<PlayerSlot> getPlayerAt(int index) {
		return playerList.findPlayer(index);
	}
	
	public Collection<PlayerSlot> getPlayers() {
		return playerList.getSlots();
	}
	
	public OptionalValue<PlayerSlot> removePlayerAt(int index) {
		// The removed slot is handed back to the caller, and the view is refreshed before
		// returning.
		OptionalValue<PlayerSlot> slot = playerList.removePlayer(index);
		
		refresh();
		
		return slot;
	}
	
	public void setSelectedSlot(int index) {
		this.selectedSlot = index;
		
		refresh();
	}
	
	@Override
	public void handle(EventContext context) {
		router.handle(context);
	}
	
}
