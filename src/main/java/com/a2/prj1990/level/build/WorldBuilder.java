/*
 * Turns an editor LevelView into a game World. buildWorld first visits the placed blocks to gather
 * team staff and spawn positions, and puts in two corner spawns when either team has none. It then
 * converts each cell into a terrain Block and spreads multi-cell road blocks over their square
 * with ROAD_AXILLARY filler. Power-up entities are created only after the World is built, and they
 * take their ids from the same IdGenerator given to the World's build.
 */
package com.a2.prj1990.level.build;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ListMultimap;

import com.a2.prj1990.game.level.editor.build.model.BlockCategory;
import com.a2.prj1990.game.level.editor.build.model.LevelView;
import com.a2.prj1990.game.level.editor.build.model.PlacedBlock;
import com.a2.prj1990.board.Block;
import com.a2.prj1990.board.EntityList;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.PowerUpType;
import com.a2.prj1990.f.y.terrain.TerrainType;
import com.a2.prj1990.world.World;
import com.a2.prj1990.world.WorldName;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.math.o;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

public class WorldBuilder {

	/**
	 * BLOCK-category cells map one to one onto a TerrainType, and every other category (markers
	 * and power-ups) gets VOID terrain. An unlisted BLOCK type throws BaseException.
	 */
	private Block toBlock(PlacedBlock block) {
		final TerrainType blockType;

		if (block.getCategory() == BlockCategory.BLOCK) {
			switch (block.getType()) {
				case BLOCK_BRICK:
					blockType = TerrainType.BRICK;
					break;
				case BLOCK_WATER:
					blockType = TerrainType.WATER;
					break;
				case BLOCK_STONE:
					blockType = TerrainType.STONE;
					break;
				case BLOCK_GRASS:
					blockType = TerrainType.GRASS;
					break;
				case BLOCK_FROST:
					blockType = TerrainType.FROST;
					break;
				case BLOCK_BARRIER:
					blockType = TerrainType.BARRIER;
					break;
				case BLOCK_STEEL:
					blockType = TerrainType.STEEL;
					break;
				case BLOCK_VOID:
					blockType = TerrainType.VOID;
					break;
				case BLOCK_ROAD_VERTICAL:
					blockType = TerrainType.ROAD_VERTICAL;
					break;
				case BLOCK_ROAD_HORIZONTAL:
					blockType = TerrainType.ROAD_HORIZONTAL;
					break;
				case BLOCK_ROAD_CROSSWALK_VERTICAL:
					blockType = TerrainType.ROAD_CROSSWALK_VERTICAL;
					break;
				case BLOCK_ROAD_CROSSWALK_HORIZONTAL:
					blockType = TerrainType.ROAD_CROSSWALK_HORIZONTAL;
					break;
				case BLOCK_ROAD_NO_SURFACE_MARKING:
					blockType = TerrainType.ROAD_NO_SURFACE_MARKING;
					break;
				case BLOCK_SAND:
					blockType = TerrainType.SAND;
					break;
				default:
					throw new BaseException("Unsupported block type: " + block.getType());
			}
		} else {
			blockType = TerrainType.VOID;
		}

		return Block.build(blockType);
	}

	/**
	 * The cells are handled in two passes over the row-major array: the first converts every cell
	 * and the second expands multi-cell types. Expansion has to come after conversion, or
	 * converting a later cell would overwrite the filler already written there. A multi-cell type
	 * that is not a road throws.
	 */
	private Block[] buildBlocks(LevelView blueprint) {
		final int size = blueprint.getSize();
		final Block[] blocks = new Block[size];
		final int width = blueprint.getWidth();

		for (int i = 0; i < size; i++)
			blocks[i] = toBlock(blueprint.get(i));

		for (int i = 0; i < size; i++) {
			TerrainType blockType = blocks[i].getBlockType();
			if (blockType.getSize() > 1) {
				if (blockType.isRoad()) {
					fillArea(blocks, i, width, blockType.getSize(), TerrainType.ROAD_AXILLARY);
				} else {
					throw new BaseException("Unsupported block: " + blockType);
				}
			}
		}

		return blocks;
	}

	/**
	 * The entity is centred on the placed block, with x = getX() + size * 0.5, so x 4 with size 2
	 * gives 5.0. Each POWER_UP_ type becomes a POWER_UP entity carrying the matching PowerUpType
	 * code. An id is drawn only on a match, so any other type returns empty without using one.
	 */
	private OptionalValue<Entity> createPowerUp(PlacedBlock in, IdGenerator idGenerator) {
		final float xPos = in.getX() + in.getSize() * 0.5f;
		final float yPos = in.getY() + in.getSize() * 0.5f;
		final Entity ret;

		switch (in.getType()) {
			case POWER_UP_ALARM:
				ret = new Entity(EntityType.POWER_UP, PowerUpType.ALARM.getCode(),
						idGenerator.nextId(), xPos, yPos, 0.0f);
				break;
			case POWER_UP_GRENADE:
				ret = new Entity(EntityType.POWER_UP, PowerUpType.GRENADE.getCode(),
						idGenerator.nextId(), xPos, yPos, 0.0f);
				break;
			case POWER_UP_HELMET:
				ret = new Entity(EntityType.POWER_UP, PowerUpType.HELMET.getCode(),
						idGenerator.nextId(), xPos, yPos, 0.0f);
				break;
			case POWER_UP_REVOLVER:
				ret = new Entity(EntityType.POWER_UP, PowerUpType.REVOLVER.getCode(),
						idGenerator.nextId(), xPos, yPos, 0.0f);
				break;
			case POWER_UP_SHIP:
				ret = new Entity(EntityType.POWER_UP, PowerUpType.SHIP.getCode(),
						idGenerator.nextId(), xPos, yPos, 0.0f);
				break;
			case POWER_UP_SHOVEL:
				ret = new Entity(EntityType.POWER_UP, PowerUpType.SHOVEL.getCode(),
						idGenerator.nextId(), xPos, yPos, 0.0f);
				break;
			case POWER_UP_STAR:
				ret = new Entity(EntityType.POWER_UP, PowerUpType.STAR.getCode(),
						idGenerator.nextId(), xPos, yPos, 0.0f);
				break;
			case POWER_UP_TANK:
				ret = new Entity(EntityType.POWER_UP, PowerUpType.TANK.getCode(),
						idGenerator.nextId(), xPos, yPos, 0.0f);
				break;
			case POWER_UP_ARTILLERY:
				ret = new Entity(EntityType.POWER_UP, PowerUpType.ARTILLERY.getCode(),
						idGenerator.nextId(), xPos, yPos, 0.0f);
				break;
			default:
				return OptionalValue.empty();
		}

		return OptionalValue.of(ret);
	}

	// Covers the other cells of a multi-cell block with the given type
	private void fillArea(Block[] blocks, int index, int width, int size, TerrainType blockType) {
		// The index becomes grid coordinates with column = index % width and row = index / width.
		// With width 10, index 23 and size 2, the square covers columns 3-4 and rows 2-3, so cells
		// 24, 33 and 34 are written and 23 itself is left alone.
		int sx = index % width;
		int sy = index / width;
		final int dx = sx + size;
		final int dy = sy + size;

		for (; sx < dx; sx++) {
			for (int y = sy; y < dy; y++) {
				final int rem = y * width + sx;
				// The origin cell is skipped so the multi-cell block keeps its own type. Cells
				// past the array end are dropped when the square reaches beyond the last row.
				if (rem != index && rem < blocks.length)
					blocks[rem] = Block.build(blockType);
			}
		}
	}

	private void visitSpawns(
			LevelView blueprint,
			Map<Team, o> staffs,
			ListMultimap<Team, o> spawns) {
		blueprint.forEachBlock(new WorldMapConsumer(spawns, staffs));
	}

	private void attachEntities(LevelView blueprint, World ret, IdGenerator idGenerator) {
		final EntityList entities = ret.getEntities();
		blueprint.forEachBlock(
				new PowerUpConsumer(this, idGenerator, entities));
	}

	// Records spawn points and staff positions from the blueprint's team markers
	static void collectTeamPosition(ListMultimap<Team, o> spawns, Map<Team, o> staffs, PlacedBlock block) {
		// Only marker blocks are handled here, and terrain and power-ups are passed over. A spawn
		// marker appends to its team's list, so a team may have several spawns. A staff marker is
		// stored with Map.put, so a second staff for the same team replaces the first. Any other
		// marker type throws.
		if (block.getCategory() != BlockCategory.BLOCK && !block.getType().isPowerUp()) {
			final Team team;
			switch (block.getType()) {
				case SPAWN_POINT_TEAM1:
					team = Team.TEAM_1;
					break;
				case SPAWN_POINT_TEAM2:
					team = Team.TEAM_2;
					break;
				case STAFF_TEAM1:
					staffs.put(Team.TEAM_1, block.getCenter());
					return;
				case STAFF_TEAM2:
					staffs.put(Team.TEAM_2, block.getCenter());
					return;
				default:
					throw new BaseException("Unsupported block type: " + block.getType());
			}
			spawns.put(team, block.getCenter());
		}
	}

	private void tryAddPowerUp(IdGenerator idGenerator, EntityList entities, PlacedBlock b) {
		final Entity powerUp = createPowerUp(b, idGenerator).orElse(null);
		if (powerUp != null)
			entities.add(powerUp);
	}

	/**
	 * Spawns, staffs and blocks are all set before worldBuilder.build. Power-ups are attached
	 * afterwards because they go into the built World's entity list.
	 */
	public World buildWorld(IdGenerator idGenerator, LevelView blueprint) {
		Objects.requireNonNull(idGenerator, "idGenerator cannot be null");
		Objects.requireNonNull(blueprint, "blueprint cannot be null");

		final com.a2.prj1990.world.WorldBuilder worldBuilder = World.newBuilder();
		worldBuilder.setWorldId(blueprint.getId());
		worldBuilder.setWorldName(WorldName.createWorldName(blueprint.getName()));
		worldBuilder.setTags(new ArrayList<>());
		worldBuilder.setWidth(blueprint.getWidth());
		worldBuilder.setHeight(blueprint.getHeight());

		final Map<Team, o> staffs = new EnumMap<>(Team.class);
		final ArrayListMultimap<Team, o> spawnPoints = ArrayListMultimap.create();
		visitSpawns(blueprint, staffs, spawnPoints);
		worldBuilder.setStaffs(staffs);

		// Both teams need a spawn. If either list is empty, every gathered spawn is dropped,
		// including the other team's, and TEAM_1 gets o(1, 1) while TEAM_2 gets o(width - 1,
		// height - 1), so a 26 by 26 level gives (25, 25).
		if (spawnPoints.get(Team.TEAM_1).isEmpty() || spawnPoints.get(Team.TEAM_2).isEmpty()) {
			spawnPoints.clear();
			spawnPoints.put(Team.TEAM_1, new o(1.0f, 1.0f));
			spawnPoints.put(
					Team.TEAM_2,
					new o(blueprint.getWidth() - 1.0f, blueprint.getHeight() - 1.0f));
		}

		worldBuilder.setSpawnPoints(spawnPoints);

		final Block[] blocks = buildBlocks(blueprint);
		worldBuilder.setBlocks(blocks);
		// No spawners come from the blueprint, so an empty multimap is set.
		worldBuilder.setSpawners(ImmutableListMultimap.of());

		final World ret = worldBuilder.build(idGenerator);
		attachEntities(blueprint, ret, idGenerator);

		return ret;
	}

	/**
	 * This is the public entry to the same power-up creation used during building; blocks that are
	 * not power-ups add nothing.
	 */
	public void addPowerUp(IdGenerator idGenerator, EntityList entities, PlacedBlock b) {
		tryAddPowerUp(idGenerator, entities, b);
	}

}
