/*
 * Serves the classic world set: the constructor reads the world id list from _company.json, and
 * getWorld parses each id as a tiled map file from the same directory, then stamps the shared
 * classic rule set onto it. getWorlds delegates to WorldMaps.collectWorlds with this provider.
 */
package com.a2.prj1990.world.source;

import com.badlogic.gdx.Gdx;

import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.world.World;
import com.a2.prj1990.common.game.world.rules.DefeatCondition;
import com.a2.prj1990.common.game.world.rules.GameSettings;
import com.a2.prj1990.common.game.world.rules.GameSettingsImpl;
import com.a2.prj1990.f.f0.tile.FileReader;
import com.a2.prj1990.f.f0.tile.TiledMapParser;
import com.a2.prj1990.common.marshalling.JacksonMarshaller;
import com.a2.prj1990.server.WorldMaps;
import com.a2.prj1990.server.WorldProvider;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class ClassicWorldSource implements WorldProvider {

  /**
   * Built once and shared by every world this source returns.
   */
  private static final GameSettings classicRules = GameSettingsImpl.newBuilder()
      .setAiCanTakePowerUps(false)
      .setSpawnMultiplePowerUps(false)
      .setStaffFriendlyFire(true)
      .setDefeatRule(DefeatCondition.NO_TANKS_OR_STAFF_DESTROYED)
      .setGrenadeKillsAllEnemies(true)
      .setAlarmFreezesAllEnemies(true)
      .build();

  private final CompanyConfig companyConfig;
  private final FileReader fileReader;

  public ClassicWorldSource() {

    // Runs at construction, and libGDX readString throws on an absent file, so a missing
    // _company.json stops the source from being created.
    this.companyConfig = loadCompanyConfig();
    this.fileReader = new DirectoryFileReader(Gdx.files.internal("world-v2/classic"));
  }

  private CompanyConfig loadCompanyConfig() {

    String json = Gdx.files.internal("world-v2/classic/_company.json")
        .readString(StandardCharsets.UTF_8.name());
    return new JacksonMarshaller().unmarshall(json, CompanyConfig.class);
  }

  @Override
  public List<String> getWorldNames() {

    // Order follows the worldIds array in the JSON file.
    return companyConfig.getWorldIds();
  }

  @Override
  public World getWorld(String worldId, IdGenerator idGenerator) {

    String tiledMap = fileReader.readFile(worldId);
    TiledMapParser tiledMapParser = new TiledMapParser(fileReader);
    World world = tiledMapParser.parse(worldId, tiledMap, idGenerator);
    // Applied after parsing, giving every classic world the same rule set.
    world.setWorldRules(classicRules);
    return world;
  }

  @Override
  public Map getWorlds(IdGenerator idGenerator) {

    return WorldMaps.collectWorlds(this, idGenerator);
  }

}
