/*
 * Holds one game map: a width by height grid of blocks stored row by row, the entity list,
 * per-team spawn points and spawners, staff entity ids, spawning tank counts, a spawned counter
 * and the defeated teams. It is filled either from a WorldBuilder, which creates one staff entity
 * per team with ids from an IdGenerator, or from a WorldState through set, which rebuilds the
 * grid, entity and spawn state from that state. copy goes through WorldState.create and then
 * create. Staffs are kept only as ids and resolved against the entity list on each request.
 */
package com.a2.prj1990.world;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ListMultimap;

import com.a2.prj1990.board.Block;
import com.a2.prj1990.board.EntityList;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.f.y.terrain.TerrainType;
import com.a2.prj1990.common.game.world.rules.GameSettings;
import com.a2.prj1990.common.game.world.rules.GameSettingsImpl;
import com.a2.prj1990.format.util.OptionalValue;
import com.a2.prj1990.f.net.event.EntityState;
import com.a2.prj1990.f.net.event.WorldState;
import com.a2.prj1990.f.timer.Counter;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.math.o;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class World {

  /**
   * Returned by getBlock for any coordinate outside the grid, so callers see the map as bordered
   * by barrier.
   */
  private static final Block BLOCK_BARRIER = Block.build(TerrainType.BARRIER);

  private WorldName worldName;
  private List<String> tags;
  private GameSettings worldRules;

  private int width;
  private int height;
  private Block[] blocks;

  private EntityList entities;

  private ListMultimap<Team, o> spawnPoints;

  /**
   * Maps each team to its staff's entity id; the Entity itself lives only in entities.
   */
  private Map<Team, Integer> staffIds;

  private ListMultimap<Team, o> spawners;

  private Counter<Team> spawnedCounter;

  /**
   * Tanks still to spawn per team; a team with no entry reads as zero in getSpawningTanks(Team).
   */
  private Map<Team, Integer> spawningTanks;

  private Set<Team> defeatedTeams;

  private String worldId;

  /**
   * Builds an empty 0 by 0 world; spawningTanks and worldId are only assigned in set, so set must
   * run before the spawning tank getters are used, as create does.
   */
  public World() {
    this.worldName = WorldName.createWorldName("<empty>");
    this.tags = new ArrayList<>();

    this.entities = new EntityList();

    this.width = 0;
    this.height = 0;
    this.blocks = new Block[0];

    this.spawnPoints = ImmutableListMultimap.of();

    this.staffIds = new EnumMap<>(Team.class);

    this.spawners = ImmutableListMultimap.of();

    this.spawnedCounter = new Counter<>();

    this.defeatedTeams = EnumSet.noneOf(Team.class);
  }

  /**
   * Package-private and reached through WorldBuilder.build; staff ids are drawn from idGenerator
   * in the iteration order of the builder's staffs map.
   */
  World(WorldBuilder builder, IdGenerator idGenerator) {
    Objects.requireNonNull(builder, "builder cannot be null");
    Objects.requireNonNull(idGenerator, "idGenerator cannot be null");

    this.worldId = Objects.requireNonNull(builder.getWorldId(), "worldId cannot be null");
    this.worldName = Objects.requireNonNull(builder.getWorldName(), "worldName cannot be null");
    this.tags = Objects.requireNonNull(builder.getTags(), "tags cannot be null");
    this.worldRules = builder.getWorldRules();

    this.width = builder.getWidth();
    this.height = builder.getHeight();
    this.blocks = Objects.requireNonNull(builder.getBlocks(), "blocks cannot be null");

    this.entities = new EntityList();

    Map<Team, o> staffs = Objects.requireNonNull(builder
        .getStaffs(), "staffs cannot be null");
    this.staffIds = new EnumMap<>(Team.class);
    for (Map.Entry<Team, o> entry : staffs.entrySet()) {
      Entity staff = newStaff(entry.getKey(), idGenerator, entry.getValue());
      entities.add(staff);
      staffIds.put(entry.getKey(), staff.getEntityId());
    }

    // copyOf takes a snapshot, so later changes to the builder's multimaps do not reach this
    // world.
    this.spawnPoints = ImmutableListMultimap.copyOf(Objects.requireNonNull(
        builder.getSpawnPoints(), "spawnPoints cannot be null"));
    this.spawners = ImmutableListMultimap.copyOf(Objects.requireNonNull(
        builder.getSpawners(), "spawners cannot be null"));
    this.spawnedCounter = new Counter<>();
    this.spawningTanks = new EnumMap<>(Team.class);
    // Every team that has at least one spawner starts with the same spawning tank count
    for (Map.Entry<Team, Collection<o>> entry : spawners.asMap().entrySet()) {
      if (!entry.getValue().isEmpty()) {
        spawningTanks.put(entry.getKey(), 20);
      }
    }

    this.defeatedTeams = EnumSet.noneOf(Team.class);
  }

  public static World create(WorldState worldDef) {
    Objects.requireNonNull(worldDef, "worldDef cannot be null");

    World world = new World();
    world.set(worldDef);
    return world;
  }

  public static WorldBuilder newBuilder() {
    return new WorldBuilder();
  }

  private static Entity newStaff(Team team, IdGenerator idGenerator,
      o position) {
    // Each call takes the next id from idGenerator, so every staff gets its own entity id.
    Entity staff = new Entity(EntityType.STAFF, 0, idGenerator.nextId(),
        position.i, position.j, 0f);
    staff.setTeam(team);
    return staff;
  }

  public void addDefeatedTeam(Team team) {
    Objects.requireNonNull(team, "team cannot be null");
    defeatedTeams.add(team);
  }

  public World copy() {
    // set never assigns worldRules and clears defeated teams, so the copy reports
    // GameSettingsImpl.DEFAULT as rules and has no defeated teams, whatever this world holds.
    WorldState worldDef = WorldState.create(this);
    return create(worldDef);
  }

  public Block getBlock(int i, int j) {
    // Row-major index: with width 10, cell (3, 2) is blocks[3 + 2 * 10] = blocks[23].
    return test(i, j) ? blocks[i + j * width] : BLOCK_BARRIER;
  }

  /**
   * Returns the internal array, so writes through it change this world's grid.
   */
  public Block[] getBlocks() {
    return blocks;
  }

  public Set<Team> getDefeatedTeams() {
    return Collections.unmodifiableSet(defeatedTeams);
  }

  public EntityList getEntities() {
    return entities;
  }

  public int getHeight() {
    return height;
  }

  public int getMaxPlayers(Team team) {
    Objects.requireNonNull(team, "team cannot be null");
    // A team's player capacity is its number of spawn points.
    return getSpawnPoints(team).size();
  }

  public Map<Team, Integer> getMaxPlayers() {
    Map<Team, Integer> result = new EnumMap<>(Team.class);
    for (Team team : Team.values()) {
      int m = getSpawnPoints(team).size();
      // Teams with no spawn points are left out, so the map holds only playable teams, ordered by
      // Team declaration through the EnumMap.
      if (m > 0) {
        result.put(team, m);
      }
    }
    return result;
  }

  public List<Team> getPlayerTeams() {
    return new ArrayList<>(getMaxPlayers().keySet());
  }

  public o getRandomSpawnPoint(Team team) {
    List<o> spawnPoints = getSpawnPoints(team);
    int index = i.n(spawnPoints.size() - 1);
    return spawnPoints.get(index);
  }

  public List<o> getSpawnPoints(Team team) {
    // ImmutableListMultimap.get returns an empty list for a team with no spawn points, never null.
    return spawnPoints.get(team);
  }

  public Counter<Team> getSpawnedCounter() {
    return spawnedCounter;
  }

  public List<o> getSpawners(Team team) {
    Objects.requireNonNull(team, "team cannot be null");
    return spawners.get(team);
  }

  public int getSpawningTanks(Team team) {
    Objects.requireNonNull(team, "team  cannot be null");
    Integer result = spawningTanks.get(team);
    // A team with no entry reports 0 tanks.
    return result == null ? 0 : result;
  }

  public Map<Team, Integer> getSpawningTanks() {
    return Collections.unmodifiableMap(spawningTanks);
  }

  public OptionalValue<Entity> getStaff(Team team) {
    Objects.requireNonNull(team, "team cannot be null");
    // flatMap with EntityLookupFunction turns the stored staff id into the staff Entity from the
    // current entity list.
    return OptionalValue.ofNullable(staffIds.get(team))
        .flatMap(new EntityLookupFunction(entities));
  }

  public List<Entity> getStaffs() {
    List<Entity> staffs = new ArrayList<>();
    for (Integer staffId : staffIds.values()) {
      Entity staff = entities.getById(staffId).orElse(null);
      // Ids whose entity is no longer in the list are skipped, so the result can be shorter than
      // staffIds.
      if (staff != null) {
        staffs.add(staff);
      }
    }
    return staffs;
  }

  public List<String> getTags() {
    return Collections.unmodifiableList(tags);
  }

  public int getWidth() {
    return width;
  }

  public String getWorldId() {
    return worldId;
  }

  public WorldName getWorldName() {
    return worldName;
  }

  public GameSettings getWorldRules() {
    return OptionalValue.ofNullable(worldRules)
        .orElse(GameSettingsImpl.DEFAULT);
  }

  /**
   * Replaces id, name, tags, grid, entities, staffs, spawn data and counters from worldDef;
   * worldRules keeps its current value. If two STAFF entities share a team, the later one's id
   * wins in staffIds.
   */
  public void set(WorldState worldDef) {
    this.worldId = worldDef.getWorldId();
    this.worldName = worldDef.getWorldName();
    this.tags = worldDef.getTags();

    this.width = worldDef.getWidth();
    this.height = worldDef.getHeight();
    this.blocks = worldDef.getBlocks();

    this.entities = new EntityList();
    this.staffIds = new EnumMap<>(Team.class);
    for (EntityState entityDef : worldDef.getEntities()) {
      entities.add(new Entity(entityDef));
      if (entityDef.getType() == EntityType.STAFF) {
        Team team = entityDef.getTeam();
        staffIds.put(team, entityDef.getEntityId());
      }
    }

    ImmutableListMultimap.Builder<Team, o> spawnPointsBuilder = ImmutableListMultimap.builder();
    // The state stores spawn data as one array per team, so only TEAM_1 and TEAM_2 are filled and
    // any other team gets an empty list.
    spawnPointsBuilder.putAll(Team.TEAM_1, positions(worldDef.getSpawnPoints1()));
    spawnPointsBuilder.putAll(Team.TEAM_2, positions(worldDef.getSpawnPoints2()));
    this.spawnPoints = spawnPointsBuilder.build();

    ImmutableListMultimap.Builder<Team, o> spawnersBuilder = ImmutableListMultimap.builder();
    spawnersBuilder.putAll(Team.TEAM_1, positions(worldDef.getSpawners1()));
    spawnersBuilder.putAll(Team.TEAM_2, positions(worldDef.getSpawners2()));
    this.spawners = spawnersBuilder.build();
    this.spawningTanks = new EnumMap<>(Team.class);

    spawningTanks.putAll(worldDef.getSpawningTanks());
    // Filled from the state's spawned tank counts.
    this.spawnedCounter = Counter.newEnumCounter(Team.class);
    spawnedCounter.putValues(worldDef.getSpawnedTanks());

    defeatedTeams.clear();
  }

  /**
   * The state carries plain vectors; the world keeps its positions as o.
   */
  private static o[] positions(com.badlogic.gdx.math.Vector2[] vectors) {
    o[] result = new o[vectors.length];
    for (int k = 0; k < vectors.length; k++) {
      result[k] = new o(vectors[k].i, vectors[k].j);
    }
    return result;
  }

  public void setWorldRules(GameSettings worldRules) {
    this.worldRules = worldRules;
  }

  /**
   * Valid cells have i in [0, width) and j in [0, height); on a 0 by 0 world every coordinate
   * fails and getBlock returns the barrier.
   */
  public boolean test(int i, int j) {
    return i < width && i >= 0 && j < height && j >= 0;
  }
}
