/*
 * Takes a detached copy of a World. create copies id, name, tags, size, blocks, entities, per-team
 * spawn points and spawners, and the spawning and spawned tank counts into fresh arrays, lists and
 * maps. Null arrays, lists and maps from the world become empty ones, so those copies are never
 * null. Each team's spawn data goes into a pair of fields suffixed 1 and 2.
 */
package com.a2.prj1990.f.net.event;

import com.a2.prj1990.board.Block;
import com.a2.prj1990.board.EntityList;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.world.World;
import com.a2.prj1990.world.WorldName;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WorldState
{
  private String worldId;
  private WorldName worldName;
  private List<String> tags;
  private int width;
  private int height;
  private Block[] blocks;
  private EntityState[] entities;

  private Vector2[] spawnPoints1;
  private Vector2[] spawnPoints2;
  private Vector2[] spawners1;
  private Vector2[] spawners2;
  private Map<Team, Integer> spawningTanks;
  private Map<Team, Integer> spawnedTanks;

  /**
   * Only for the deserializer; fields stay null until it fills them.
   */
  private WorldState()
  {
    // Kryo
  }

  private WorldState(World world)
  {
    // Fails at once on a null world, before any field is read.
    Objects.requireNonNull(world);
    this.worldId = world.getWorldId();
    this.worldName = world.getWorldName();
    // There is no null guard for tags, so a null tag list throws here.
    this.tags = new ArrayList<>(world.getTags());
    this.width = world.getWidth();
    this.height = world.getHeight();
    this.blocks = copyBlocks(world.getBlocks());
    this.entities = copyEntities(world.getEntities());
    this.spawnPoints1 = copyVectors(world.getSpawnPoints(Team.TEAM_1));
    this.spawnPoints2 = copyVectors(world.getSpawnPoints(Team.TEAM_2));
    this.spawners1 = copyVectors(world.getSpawners(Team.TEAM_1));
    this.spawners2 = copyVectors(world.getSpawners(Team.TEAM_2));
    this.spawningTanks = copyMap(world.getSpawningTanks());
    // The spawned counts come from the counter object's value map and are copied the same way as
    // the spawning counts.
    this.spawnedTanks = copyMap(world.getSpawnedCounter().getValues());
  }

  private static Block[] copyBlocks(Block[] blocks)
  {
    if (blocks == null)
    {
      return new Block[0];
    }
    final Block[] copy = new Block[blocks.length];
    for (int i = 0; i < blocks.length; i++)
    {
      copy[i] = new Block(blocks[i]);
    }
    return copy;
  }

  private static EntityState[] copyEntities(EntityList entities)
  {
    if (entities == null)
    {
      return new EntityState[0];
    }
    // Sized from the list and filled by index, so position i in the array matches entity i in the
    // list.
    final EntityState[] copy = new EntityState[entities.size()];
    for (int i = 0; i < copy.length; i++)
    {
      copy[i] = new EntityState(entities.get(i));
    }
    return copy;
  }

  /**
   * Shallow copy into a new HashMap: keys and values are shared with the source, and a null source
   * gives an empty, modifiable map.
   */
  public static <K, V> Map<K, V> copyMap(Map<K, V> map)
  {
    final HashMap<K, V> copy = new HashMap<>();
    if (map != null)
    {
      copy.putAll(map);
    }
    return copy;
  }

  private static Vector2[] copyVectors(List<? extends Vector2> vectors)
  {
    if (vectors == null)
    {
      return new Vector2[0];
    }
    final Vector2[] copy = new Vector2[vectors.size()];
    for (int i = 0; i < vectors.size(); i++)
    {
      // Each vector is a new Vector2 with the same x and y, so later moves of the world's spawn
      // points do not reach this copy.
      copy[i] = new Vector2(vectors.get(i));
    }
    return copy;
  }

  public static WorldState create(World world)
  {
    return new WorldState(world);
  }

  /**
   * The getters return the internal arrays and collections themselves, so changes made through
   * them alter this state.
   */
  public Block[] getBlocks()
  {
    return blocks;
  }

  public EntityState[] getEntities()
  {
    return entities;
  }

  public int getHeight()
  {
    return height;
  }

  public Vector2[] getSpawnPoints1()
  {
    return spawnPoints1;
  }

  public Vector2[] getSpawnPoints2()
  {
    return spawnPoints2;
  }

  public Map<Team, Integer> getSpawnedTanks()
  {
    return spawnedTanks;
  }

  public Vector2[] getSpawners1()
  {
    return spawners1;
  }

  public Vector2[] getSpawners2()
  {
    return spawners2;
  }

  public Map<Team, Integer> getSpawningTanks()
  {
    return spawningTanks;
  }

  public List<String> getTags()
  {
    return tags;
  }

  public int getWidth()
  {
    return width;
  }

  public String getWorldId()
  {
    return worldId;
  }

  public WorldName getWorldName()
  {
    return worldName;
  }
}
