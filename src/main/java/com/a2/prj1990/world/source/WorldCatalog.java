/*
 * Builds an ordered list of world ids once at construction, tagging each with its origin, then
 * loads a world on request according to that tag. Built-in ids are parsed as tiled maps read from
 * world-v2, while editor ids are fetched from the blueprint repository and built by WorldBuilder.
 * Ids saved to the store after construction are not listed and getWorld rejects them.
 */
package com.a2.prj1990.world.source;

import com.badlogic.gdx.Gdx;

import com.a2.prj1990.world.blueprint.WorldBlueprintRepository;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;
import com.a2.prj1990.level.build.WorldBuilder;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.world.World;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.f.f0.tile.FileReader;
import com.a2.prj1990.f.f0.tile.TiledMapParser;
import com.a2.prj1990.server.WorldMaps;
import com.a2.prj1990.server.WorldProvider;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.configuration2.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The catalog which contains all levels.
 *
 * <p>This class provides access to the levels that are enabled by the configuration.
 *
 * <p>The test levels come first (when enabled), then the built in levels. When editor levels are
 * enabled, they follow, sorted by timestamp with the older levels being first.
 */
public class WorldCatalog implements WorldProvider {

  private final Configuration configuration;
  private final WorldBlueprintRepositoryApi levelStore;
  private final WorldBuilder editorLoader;
  /**
   * Maps each id to its origin; a duplicate id keeps the origin of its last put, while worldIds
   * would list it twice.
   */
  private final Map<String, WorldOrigin> worlds;
  private final List<String> worldIds;
  private final FileReader fileReader;

  public WorldCatalog(Configuration configuration) {

    this.configuration = Objects.requireNonNull(configuration, "configuration cannot be null");
    this.levelStore = new WorldBlueprintRepository();
    this.editorLoader = new WorldBuilder();
    worlds = new HashMap<>();
    worldIds = new ArrayList<>();
    fileReader = new DirectoryFileReader(Gdx.files.internal("world-v2"));
    // Must run after the fields above are set, since it fills worldIds and worlds and reads
    // through fileReader.
    loadWorldLists();
  }

  private void loadWorldLists() {

    // Read before the test flag is checked, so a broken _list.json fails construction even when
    // test worlds are enabled.
    List<String> builtIn = readWorldList("_list.json");
    if (configuration.getBoolean("com.a2.prj1990.client.loadTestWorlds", false)) {
      // Appended before the built-in ids, so they head getWorldNames.
      List<String> buildInTest = readWorldList("_test_list.json");
      worldIds.addAll(buildInTest);
      for (String worldId : buildInTest) {
        worlds.put(worldId, WorldOrigin.BUILT_IN);
      }
    }

    worldIds.addAll(builtIn);
    for (String worldId : builtIn) {
      worlds.put(worldId, WorldOrigin.BUILT_IN);
    }

    if (configuration.getBoolean("com.a2.prj1990.client.enableLevelEditor", false)) {
      List<Level> builtLevels = levelStore.getWorlds();
      // Sorts the store's returned list in place, oldest timestamp first; equal timestamps keep
      // store order because Collections.sort is stable.
      Collections.sort(builtLevels, (lv1, lv2) -> Long.compare(lv1.getTimestamp(), lv2.getTimestamp()));
      for (Level w : builtLevels) {
        String worldId = w.getId();
        worldIds.add(worldId);
        worlds.put(worldId, WorldOrigin.EDITOR);
      }
    }
  }

  private List<String> readWorldList(String file) {

    try {
      String json = fileReader.readFile(file);
      ObjectMapper objectMapper = new ObjectMapper();
      // The anonymous TypeReference keeps the generic List<String> type at runtime so Jackson
      // builds strings, not a raw list.
      return objectMapper.readValue(json, new TypeReference<List<String>>() {
      });
    } catch (Exception e) {
      // Any read or parse failure, including a JSON value that is not a string array, becomes this
      // BaseException.
      throw new BaseException("Unable to read the " + file + " file");
    }
  }

  @Override
  public List<String> getWorldNames() {

    return Collections.unmodifiableList(worldIds);
  }

  @Override
  public World getWorld(String worldId, IdGenerator idGenerator) {

    Objects.requireNonNull(worldId, "worldId cannot be null");
    Objects.requireNonNull(idGenerator, "idGenerator cannot be null");

    WorldOrigin levelOrigin = worlds.get(worldId);
    if (levelOrigin == null) {
      throw new BaseException("The specified world was not found: " + worldId);
    }

    switch (levelOrigin) {
      case BUILT_IN:
        String json = fileReader.readFile(worldId);
        TiledMapParser parser = new TiledMapParser(fileReader);
        return parser.parse(worldId, json, idGenerator);

      case EDITOR:
        Level level = levelStore.get(worldId);
        return editorLoader.buildWorld(idGenerator, level);
    }

    // Reached only for an origin with no case above; both current constants return inside the
    // switch.
    throw new BaseException("Unsupported world source: " + levelOrigin);
  }

  @Override
  public Map getWorlds(IdGenerator idGenerator) {

    return WorldMaps.collectWorlds(this, idGenerator);
  }

}
