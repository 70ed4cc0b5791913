/*
 * Lists one TeamWidget for each team that has any tanks in the current world and passes each world
 * change on to them. The team list is rebuilt only when the world id changes, so repeated updates
 * reuse the same team widgets.
 */
package com.a2.prj1990.client.widget.game;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.WorldRenderer;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.world.World;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import org.apache.commons.lang3.StringUtils;

import java.util.Iterator;

public class PlayerListWidget extends BaseWidget2 implements WorldChangeListener {
	private final com.badlogic.gdx.scenes.scene2d.ui.i teamList;
	private       String worldId;
	
	/**
	 * Creates a new PlayerListWidget instance.
	 * Requires the GameManager instance.
	 */
	public PlayerListWidget() {
		teamList = new com.badlogic.gdx.scenes.scene2d.ui.i();
		teamList.A2();
		b_2 cell = getLayoutTable().y2(teamList);
		cell.v(2);
		cell.o();
	}
	
	private void rebuildTeams(World world) {
		teamList.f2();
		
		for (Team team : Team.values()) {
			// A team is shown when max players plus spawning tanks is positive, which is the same
			// total that TeamWidget uses to size its grid.
			if (world.getMaxPlayers(team) + world.getSpawningTanks(team) > 0) {
				TeamWidget widget = new TeamWidget(team);
				teamList.a2(widget);
			}
		}
	}
	
	@Override
	public void onWorldChanged(WorldRenderer worldRenderer) {
		World world = worldRenderer.getWorld();
		
		// StringUtils.equals treats two nulls as equal and worldId starts null, so a world whose
		// id is null does not trigger a rebuild.
		if (!StringUtils.equals(world.getWorldId(), worldId)) {
			worldId = world.getWorldId();
			rebuildTeams(world);
		}
		
		// Each element is cast to TeamWidget; rebuildTeams adds only TeamWidget instances to
		// teamList.
		Iterator<?> iterator = teamList.l2().iterator();
		while (iterator.hasNext()) {
			((TeamWidget) iterator.next()).onWorldChanged(worldRenderer);
		}
	}
}
