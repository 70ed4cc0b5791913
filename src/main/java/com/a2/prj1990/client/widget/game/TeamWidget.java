/*
 * Shows one team's logo, its localized name in upper case, a remaining/total tank count and a grid
 * of mini tank icons. refresh, reached through onWorldChanged, rebuilds the icon grid on the first
 * call or when the world id changes. Every call then recounts the tanks with countTanks, which
 * feeds both the icon flags and the count label. The labels take the skin's "soft-green" colour
 * while this team is the renderer's target spawn.
 */
package com.a2.prj1990.client.widget.game;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.ContainerWidget;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.widget.WorldRenderer;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.world.World;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.badlogic.gdx.scenes.scene2d.ui.g;
import com.badlogic.gdx.utils.j0;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * A world change listener widget that shows the name, logo and remaining tanks of a team.
 */
public class TeamWidget extends BaseWidget2 implements WorldChangeListener {
	private final Team      team;
	private final Label     nameLabel;
	private final Label     countLabel;
	private final g tankGrid;
	private final List<ContainerWidget<RegionImage>> tankIcons;
	private final RegionImage logo;
	
	private       String worldId;
	private boolean initialized;
	
	/**
	 * Creates a new TeamWidget instance.
	 * Requires the GameManager instance.
	 */
	public TeamWidget(Team team) {
		super();
		Objects.requireNonNull(team, "team cannot be null");
		this.team = team;
		
		GameManager manager = GameManager.current();
		
		// Load resources
		e_2  skin  = manager.getAssets().r("skin/ui.json"           , e_2.class);
		// The skin and atlas are fetched from the asset manager, so both must already be loaded
		// when the widget is built.
		m atlas = manager.getAssets().r("atlas/project1990.atlas", m.class);
		
		logo = new RegionImage();
		logo.setRegion(atlas.d("logo_" + team.name() + "_"));
		logo.g2(j0.b);
		
		nameLabel = new Label("", skin, "nes");
		nameLabel.l2(1.25f);
		countLabel = new Label("", skin, "nes");
		countLabel.l2(1.25f);
		
		tankGrid = new g();
		tankIcons = new ArrayList<>();
		
		getLayoutTable().D2();
		
		b_2 logoCell = getLayoutTable().y2(logo);
		logoCell.v(2);
		logoCell.G(10);
		
		b_2 nameCell = getLayoutTable().y2(nameLabel);
		nameCell.v(2);
		nameCell.t();
		
		b_2 countCell = getLayoutTable().y2(countLabel);
		countCell.v(2);
		countCell.i();
		countCell.B();
		countCell.C();
		
		b_2 gridCell = getLayoutTable().y2(tankGrid);
		gridCell.v(2);
		gridCell.A(4);
		gridCell.x(4);
		gridCell.e(3);
		gridCell.i();
		gridCell.b();
		gridCell.C();
	}
	
	/**
	 * Computes the number of columns of the tank grid.
	 */
	static int computeColumns(int tankCount) {
		// For example 8 tanks give 12, 20 give 10 (the half), 30 give 10 (the third, since 15 is
		// over 12), and 26 give 12 because 13 is over 12 and 26 is not divisible by 3.
		if (tankCount <= 12) return 12;
		
		// Can perfectly divide in 2 halves with max 12 columns?
		if (tankCount % 2 == 0 && tankCount / 2 <= 12) return tankCount / 2;
		
		// Can perfectly divide in 3 thirds with max 12 columns?
		if (tankCount % 3 == 0 && tankCount / 3 <= 12) return tankCount / 3;
		
		return 12;
	}
	
	/**
	 * Counts the tanks of the team.
	 *
	 * @return A 2-tuple where the first element is the amount of tanks alive or still to spawn and the second element is the total
	 */
	private Pair<Integer, Integer> countTanks(World world) {
		// Remaining tanks are the live, undestroyed tanks of this team plus the spawns not yet
		// used; with 2 max players, 5 spawning, 3 already counted as spawned and 1 live tank, the
		// result is 1 + (5 - 3) = 3 out of 2 + 5 = 7.
		int spawningTanks = world.getSpawningTanks(team);
		int totalTanks    = world.getMaxPlayers(team) + spawningTanks;
		int activeTanks   = 0;
		
		for (Entity entity : world.getEntities()) {
			if (entity.getType() == EntityType.TANK && entity.getTeam() == team &&
					entity.isAlive() && !entity.isDestroyed()) {
				++activeTanks;
			}
		}
		
		return Pair.of(activeTanks + (spawningTanks - world.getSpawnedCounter().getValue(team)), totalTanks);
	}
	
	private void rebuildTanks(World world) {
		tankGrid.R0();
		tankIcons.clear();
		
		// This total matches the second value of countTanks and the filter that PlayerListWidget
		// uses.
		int totalTanks = world.getMaxPlayers(team) + world.getSpawningTanks(team);
		
		m            atlas = GameManager.current().getAssets().r("atlas/project1990.atlas", m.class);
		m.a_2 tank  = atlas.d("mini_tank");
		
		b_2 cell = null;
		int            columns = computeColumns(totalTanks);
		
		for (int i = 0; i < totalTanks; i++) {
			RegionImage tankImage = new RegionImage();
			tankImage.setRegion(tank);
			tankImage.g2(j0.b);
			tankImage.setKeepAspect(true);
			ContainerWidget<RegionImage> widget = ContainerWidget.of(tankImage);
			tankIcons.add(widget);
			
			// C() is called on the previous icon's cell at each index that is a multiple of
			// columns, except 0; with 20 tanks and 10 columns it is called once, at index 10.
			if (cell != null && i % columns == 0) {
				cell.C();
			}
			
			cell = tankGrid.y2(widget);
			cell.G(10);
			cell.v(2);
		}
	}
	
	private void updateTankIcons(WorldRenderer worldRenderer) {
		Pair<Integer, Integer> counts = countTanks(worldRenderer.getWorld());
		int                         len    = tankIcons.size();
		
		for (int i = 0; i < len; ++i) {
			// Each icon's flag is whether its index is below the remaining count, so with 3
			// remaining of 7 icons, icons 0 to 2 get true and 3 to 6 get false.
			tankIcons.get(i).A2().Q1(i < counts.getLeft());
		}
		
		updateLabels(worldRenderer, counts);
	}
	
	private void updateLabels(WorldRenderer worldRenderer, Pair<Integer, Integer> tankCount) {
		GameManager                   manager = GameManager.current();
		Locale                        locale  = manager.getPlatformSupport().getLocale();
		com.badlogic.gdx.utils.n          bundle  = manager.getAssets().r("i18n/strings", com.badlogic.gdx.utils.n.class);
		e_2         skin    = manager.getAssets().r("skin/ui.json", e_2.class);
		
		Team targetSpawn = worldRenderer.getTargetSpawn().orElse(null);
		
		// The bundle key is built from the team's enum name.
		String teamName = bundle.f("com.a2.prj1990.client.common.team." + team.name());
		nameLabel.o2(teamName.toUpperCase(locale));
		countLabel.o2(String.format(locale, "%d/%d", tankCount.getLeft(), tankCount.getRight()));
		
		// The else branch resets both labels to Color.e, so a team that stops being the target
		// loses the highlight.
		if (targetSpawn != null && targetSpawn == team) {
			Color color = skin.r("soft-green");
			nameLabel.H(color);
			countLabel.H(color);
		} else {
			nameLabel.H(Color.e);
			countLabel.H(Color.e);
		}
	}
	
	public void refresh(WorldRenderer worldRenderer) {
		World world = worldRenderer.getWorld();
		
		// Rebuild tank grid, if needed:
		if ((!initialized || !StringUtils.equals(world.getWorldId(), worldId))) {
			worldId = world.getWorldId();
			initialized = true;
			rebuildTanks(world);
		}
		
		// Update tanks
		updateTankIcons(worldRenderer);
	}
	
	@Override
	public void onWorldChanged(WorldRenderer worldRenderer) {
		refresh(worldRenderer);
	}
}
