/*
 * Collects the settings for a World and passes itself to World's package-private constructor in
 * build. Nothing is checked here; World's constructor rejects a null id, name, tags, blocks,
 * staffs, spawn points or spawners, while worldRules may stay null. The width, height, id and name
 * setters return the builder for chaining, and the other setters return void.
 */
package com.a2.prj1990.world;

import com.google.common.collect.ListMultimap;

import com.a2.prj1990.board.Block;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.common.game.world.rules.GameSettings;
import com.badlogic.gdx.math.o;

import java.util.List;
import java.util.Map;

public class WorldBuilder {

  private String worldId;
  
  private WorldName worldName;
  
  private List<String> tags;
  
  private GameSettings worldRules;

  private int width;
  
  private int height;
  
  /**
   * World.getBlock reads this array at index i + j * width.
   */
  private Block[] blocks;
  
  /**
   * One position per team; World creates a staff entity at each.
   */
  private Map<Team, o> staffs;
  
  private ListMultimap<Team, o> spawnPoints;

  private ListMultimap<Team, o> spawners;

  /**
   * Package-private; instances come from World.newBuilder.
   */
  WorldBuilder() {
  }

  /**
   * Each call builds a new World and draws fresh staff ids from idGenerator.
   */
  public World build(IdGenerator idGenerator) {
    return new World(this, idGenerator);
  }

  public Block[] getBlocks() {
    return blocks;
  }

  public int getHeight() {
    return height;
  }
  
  public ListMultimap<Team, o> getSpawnPoints() {
    return spawnPoints;
  }

  public ListMultimap<Team, o> getSpawners() {
    return spawners;
  }

  public Map<Team, o> getStaffs() {
    return staffs;
  }

  public List<String> getTags() {
    return tags;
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
    return worldRules;
  }
  
  public void setBlocks(Block[] blocks) {
    this.blocks = blocks;
  }

  public WorldBuilder setHeight(int height) {
    this.height = height;
    return this;
  }
  
  public void setSpawnPoints(ListMultimap<Team, o> spawnPoints) {
    this.spawnPoints = spawnPoints;
  }

  public void setSpawners(ListMultimap<Team, o> spawners) {
    this.spawners = spawners;
  }

  public void setStaffs(Map<Team, o> staffs) {
    this.staffs = staffs;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  public WorldBuilder setWidth(int width) {
    this.width = width;
    return this;
  }

  public WorldBuilder setWorldId(String worldId) {
    this.worldId = worldId;
    return this;
  }

  public WorldBuilder setWorldName(WorldName worldName) {
    this.worldName = worldName;
    return this;
  }
  
  public void setWorldRules(GameSettings worldRules) {
    this.worldRules = worldRules;
  }
}
