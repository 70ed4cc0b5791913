/*
 * Converts a Tiled map JSON document into a World: parse unmarshals the text, then convertToWorld
 * first builds a lookup from global tile IDs to TileType from the map's tilesets, loading external
 * tileset files through the FileReader. Only the first layer is read. getBlocks walks it to lay
 * out terrain, and fetchObjects walks it again for staffs, spawn points, spawners and, once the
 * world is built, power-up entities. The map's properties supply the localized name and the tags.
 * Every layer pass depends on the ID lookup, so that lookup must be built before anything else.
 */
package com.a2.prj1990.f.f0.tile;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.f.tiled.json.MapJson;
import com.a2.prj1990.f.tiled.json.TileJson;
import com.a2.prj1990.f.tiled.json.TileLayerJson;
import com.a2.prj1990.f.tiled.json.TileSetJson;
import com.a2.prj1990.f.tiled.json.TiledProperty;
import com.a2.prj1990.common.marshalling.JacksonMarshaller;
import com.a2.prj1990.common.marshalling.Marshaller;
import com.a2.prj1990.board.Block;
import com.a2.prj1990.board.GridPoint;
import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.EntityType;
import com.a2.prj1990.format.board.entity.PowerUpType;
import com.a2.prj1990.f.y.terrain.TerrainType;
import com.a2.prj1990.world.World;
import com.a2.prj1990.world.WorldBuilder;
import com.a2.prj1990.world.WorldName;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.math.o;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One instance can parse many maps, because the only state it holds is the file reader and the
 * marshaller, and neither changes after construction.
 */
public class TiledMapParser {
    /**
     * Used with StringUtils.split, which treats each character as a separator and drops empty
     * tokens, so "a,,b" gives ["a", "b"].
     */
    private static final String TAG_SEPARATOR = ",";
    /**
     * A property with exactly this name gives the default world name, and properties named this
     * plus "_" and a code give localized names.
     */
    private static final String PROPERTY_NAME = "Name";
    private static final String PROPERTY_TAGS = "Tags";

    /**
     * Used only to load tilesets whose map entry has a source.
     */
    private final FileReader fileReader;
    /**
     * Unmarshals both the map document and any external tileset documents.
     */
    private final Marshaller marshaller;

    /**
     * The marshaller is always a new JacksonMarshaller, so only the file reader can be supplied by
     * the caller.
     */
    public TiledMapParser(FileReader fileReader) {
        Objects.requireNonNull(fileReader, "fileReader cannot be null");

        this.fileReader = fileReader;
        marshaller = new JacksonMarshaller();
    }

    /**
     * Only the nine power-up tile types produce an entity, each as EntityType.POWER_UP with its
     * PowerUpType code, the i and j fields of objectPosition, and 0.0f as the last argument.
     * idGenerator.nextId() is called only inside those cases, so any other tile returns empty
     * without using up an ID.
     */
    private OptionalValue<Entity> convertToEntity(IdGenerator idGenerator,
                                                  TileType mapTile, o objectPosition) {
        Entity entity;
        switch (mapTile) {
            case POWER_UP_ALARM:
                entity = new Entity(EntityType.POWER_UP,
                        PowerUpType.ALARM.getCode(), idGenerator.nextId(),
                        objectPosition.i, objectPosition.j, 0.0f);
                break;
            case POWER_UP_GRENADE:
                entity = new Entity(EntityType.POWER_UP,
                        PowerUpType.GRENADE.getCode(), idGenerator.nextId(),
                        objectPosition.i, objectPosition.j, 0.0f);
                break;
            case POWER_UP_HELMET:
                entity = new Entity(EntityType.POWER_UP,
                        PowerUpType.HELMET.getCode(), idGenerator.nextId(),
                        objectPosition.i, objectPosition.j, 0.0f);
                break;
            case POWER_UP_REVOLVER:
                entity = new Entity(EntityType.POWER_UP,
                        PowerUpType.REVOLVER.getCode(), idGenerator.nextId(),
                        objectPosition.i, objectPosition.j, 0.0f);
                break;
            case POWER_UP_SHIP:
                entity = new Entity(EntityType.POWER_UP,
                        PowerUpType.SHIP.getCode(), idGenerator.nextId(),
                        objectPosition.i, objectPosition.j, 0.0f);
                break;
            case POWER_UP_SHOVEL:
                entity = new Entity(EntityType.POWER_UP,
                        PowerUpType.SHOVEL.getCode(), idGenerator.nextId(),
                        objectPosition.i, objectPosition.j, 0.0f);
                break;
            case POWER_UP_STAR:
                entity = new Entity(EntityType.POWER_UP,
                        PowerUpType.STAR.getCode(), idGenerator.nextId(),
                        objectPosition.i, objectPosition.j, 0.0f);
                break;
            case POWER_UP_TANK:
                entity = new Entity(EntityType.POWER_UP,
                        PowerUpType.TANK.getCode(), idGenerator.nextId(),
                        objectPosition.i, objectPosition.j, 0.0f);
                break;
            case POWER_UP_ARTILLERY:
                entity = new Entity(EntityType.POWER_UP,
                        PowerUpType.ARTILLERY.getCode(), idGenerator.nextId(),
                        objectPosition.i, objectPosition.j, 0.0f);
                break;
            default:
                return OptionalValue.empty();
        }

        return OptionalValue.of(entity);
    }

    private World convertToWorld(String worldId, MapJson tiledMap,
                                 IdGenerator idGenerator) {
        // Must come first, because every later step resolves layer IDs through this map.
        Map<Long, TileType> idToMapTile = getIdToMapTile(tiledMap);
        WorldName worldName = getWorldName(tiledMap, worldId);
        // getBlocks runs before the object scans and throws on any non-zero ID missing from
        // idToMapTile, so the later passes never reach convertToEntity with a null tile.
        Block[] blocks = getBlocks(tiledMap, idToMapTile);
        Map<Team, o> staffs = getStaffs(tiledMap, idToMapTile);
        ListMultimap<Team, o> spawnPoints = getSpawnPoints(tiledMap, idToMapTile);
        ListMultimap<Team, o> spawners = getSpawners(tiledMap, idToMapTile);
        List<String> tags = getTags(tiledMap);

        WorldBuilder worldBuilder = World.newBuilder();
        worldBuilder.setWorldId(worldId);
        worldBuilder.setWorldName(worldName);
        worldBuilder.setTags(tags);
        worldBuilder.setWidth(tiledMap.getWidth());
        worldBuilder.setHeight(tiledMap.getHeight());
        worldBuilder.setBlocks(blocks);
        worldBuilder.setStaffs(staffs);
        worldBuilder.setSpawnPoints(spawnPoints);
        worldBuilder.setSpawners(spawners);

        // The world and its built parts draw IDs from idGenerator before any power-up entity does.
        World world = worldBuilder.build(idGenerator);

        // Runs after build because entities are added directly to the built world's entity
        // collection.
        fetchEntities(world, idGenerator, tiledMap, idToMapTile);

        return world;
    }

    /**
     * Creates an o from the cell's x and y, then calls b(1.0f, 1.0f) on it before returning it.
     * Staffs, spawn points, spawners and entities all get their positions here.
     */
    private static o coordinatesToObjectPosition(GridPoint position) {
        o objectPosition = new o(position.getX(), position.getY());
        objectPosition.b(1.0f, 1.0f);
        return objectPosition;
    }

    private void fetchEntities(World world, IdGenerator idGenerator,
                               MapJson tiledMap, Map<Long, TileType> idToMapTile) {
        // Scans in Tiled data order, top row first, so entities are added and numbered in that
        // order.
        fetchObjects(tiledMap, idToMapTile, (tile, coordinates) -> {
            Entity entity =
                    convertToEntity(idGenerator, tile, coordinatesToObjectPosition(coordinates)).orElse(null);
            if (entity != null) {
                world.getEntities().add(entity);
            }
        });
    }

    /**
     * Calls tileConsumer once for each non-zero cell of the first layer, passing the looked-up
     * TileType, which is null for an ID absent from idToMapTile, and the cell's flipped grid
     * coordinates. Cells holding 0 are skipped, since Tiled uses 0 for an empty cell.
     */
    private void fetchObjects(MapJson tiledMap, Map<Long, TileType> idToMapTile,
                              TileConsumer tileConsumer) {
        List<TileLayerJson> layers = tiledMap.getLayers();
        if (layers.isEmpty()) {
            throw new BaseException("The number of layers cannot be 0");
        }

        // Any layers after the first are ignored.
        List<Long> idLayer = layers.get(0).getData();
        int length = idLayer.size();
        for (int idx = 0; idx < length; ++idx) {
            GridPoint coordinates =
                    fromTiledMapIndex(idx, tiledMap.getWidth(), tiledMap.getHeight());

            Long id = idLayer.get(idx);
            if (id > 0) {
                TileType tileType = idToMapTile.get(id);
                tileConsumer.accept(tileType, coordinates);
            }
        }
    }

    /**
     * Tiled stores cells row by row from the top, while GridPoint y counts up from the bottom, so
     * the row is flipped. For width 4 and height 3, index 5 is column 1 of row 1, giving y = 3 - 1
     * - 1 = 1, and index 0 gives (0, 2).
     */
    private static GridPoint fromTiledMapIndex(int index, int width, int height) {
        int x = index % width;
        int y = height - (index / width) - 1;
        return new GridPoint(x, y);
    }

    /**
     * Builds one Block per layer cell. Empty cells and object tiles (spawns, spawners, staffs,
     * power-ups) become VOID terrain. An ID that does not resolve, or a tile type not covered by
     * the switch, throws BaseException with the coordinates.
     */
    private Block[] getBlocks(MapJson tiledMap, Map<Long, TileType> idToMapTile) {
        List<TileLayerJson> layers = tiledMap.getLayers();
        if (layers.isEmpty()) {
            throw new BaseException("The number of layers cannot be 0");
        }

        List<Long> idLayer = layers.get(0).getData();
        // The array length comes from the layer data, not from width times height.
        Block[] blocks = new Block[idLayer.size()];

        int length = idLayer.size();
        for (int idx = 0; idx < length; ++idx) {
            GridPoint coordinates =
                    fromTiledMapIndex(idx, tiledMap.getWidth(), tiledMap.getHeight());
            // The block array is stored bottom row first. For width 4 and height 3, Tiled index 0
            // maps to (0, 2) and then to block index 0 + 2 * 4 = 8.
            int blockIndex = toWorldIndex(coordinates, tiledMap.getWidth());

            long id = idLayer.get(idx);
            if (id > 0) {
                TileType tileType = idToMapTile.get(id);
                if (tileType != null) {
                    switch (tileType) {
                        case BLOCK_BRICK:
                            blocks[blockIndex] = Block.build(TerrainType.BRICK);
                            break;

                        case BLOCK_FROST:
                            blocks[blockIndex] = Block.build(TerrainType.FROST);
                            break;

                        case BLOCK_GRASS:
                            blocks[blockIndex] = Block.build(TerrainType.GRASS);
                            break;

                        case BLOCK_STONE:
                            blocks[blockIndex] = Block.build(TerrainType.STONE);
                            break;

                        case BLOCK_WALL:
                            blocks[blockIndex] = Block.build(TerrainType.BARRIER);
                            break;

                        case BLOCK_WATER:
                            blocks[blockIndex] = Block.build(TerrainType.WATER);
                            break;

                        case BLOCK_STEEL:
                            blocks[blockIndex] = Block.build(TerrainType.STEEL);
                            break;

                        case SPAWN_POINT_TEAM1:
                        case SPAWN_POINT_TEAM2:
                        case SPAWNER_TEAM1:
                        case SPAWNER_TEAM2:
                        case STAFF_TEAM1:
                        case STAFF_TEAM2:
                        case POWER_UP_ALARM:
                        case POWER_UP_GRENADE:
                        case POWER_UP_HELMET:
                        case POWER_UP_REVOLVER:
                        case POWER_UP_SHIP:
                        case POWER_UP_SHOVEL:
                        case POWER_UP_STAR:
                        case POWER_UP_TANK:
                        case POWER_UP_ARTILLERY:
                        case BLOCK_VOID:
                            // Object tiles still occupy a cell in the block array, so the terrain
                            // under them is VOID.
                            blocks[blockIndex] = Block.build(TerrainType.VOID);
                            break;

                        default:
                            throw new BaseException(String.format("Unsupported block type: %s, coordinates: %s",
                                    tileType.getCodename(), coordinates));
                    }
                } else {
                    throw new BaseException(String.format("Unknown ID: %d, coordinates: %s",
                            id, coordinates));
                }
            } else {
                blocks[blockIndex] = Block.build(TerrainType.VOID);
            }
        }

        return blocks;
    }

    /**
     * Builds a new map on every call. If two TileType constants share a codename, the later one in
     * values() order wins.
     */
    private static Map<String, TileType> getCodenameToMapTile() {
        Map<String, TileType> result = new HashMap<>();
        for (TileType tile : TileType.values()) {
            result.put(tile.getCodename(), tile);
        }
        return result;
    }

    /**
     * Each global ID is the tileset entry's firstGid plus the tile's local ID. The first tileset
     * wins on a clash only if no later tileset reuses the same ID, because put overwrites.
     */
    private Map<Long, TileType> getIdToMapTile(MapJson tiledMap) {
        Map<Long, TileType> result = new HashMap<>();

        Map<String, TileType> codenameToMapTile = getCodenameToMapTile();
        for (TileSetJson tileSetJson : tiledMap.getTileSets()) {
            String source = tileSetJson.getSource().orElse(null);

            // External tilesets replace only the tile list. firstGid is still read from the map's
            // own entry at the line further down, because that value lives in the map, not in the
            // tileset file.
            TileSetJson actualTileSetJson = tileSetJson;
            if (source != null) {
                String content = fileReader.readFile(source);
                actualTileSetJson = marshaller.unmarshall(content, TileSetJson.class);
            }

            for (TileJson tile : actualTileSetJson.getTiles()) {
                // Drops the extension and then any directory part, so "img/a.png" gives "a". An
                // image path without a "." is kept whole by substringBeforeLast.
                String codename = StringUtils.substringBeforeLast(tile.getImage(), ".");
                if (StringUtils.contains(codename, "/")) {
                    codename = StringUtils.substringAfterLast(codename, "/");
                }

                TileType mapTile = codenameToMapTile.get(codename);
                if (mapTile == null) {
                    // Every tile in every tileset must match a TileType codename, even tiles never
                    // placed on the layer.
                    throw new BaseException("Unknown codename: " + codename);
                }

                long id = tileSetJson.getFirstGid() + tile.getId();
                result.put(id, mapTile);
            }
        }

        return result;
    }

    /**
     * Keeps every spawn-point cell for each team, in top-row-first scan order. A team with none
     * has no entry.
     */
    private ListMultimap<Team, o> getSpawnPoints(
            MapJson tiledMap, Map<Long, TileType> idToMapTile) {
        ListMultimap<Team, o> result = ArrayListMultimap.create();
        fetchObjects(tiledMap, idToMapTile, (tile, coordinates) -> {
            if (tile == TileType.SPAWN_POINT_TEAM1) {
                result.put(Team.TEAM_1, coordinatesToObjectPosition(coordinates));
            } else if (tile == TileType.SPAWN_POINT_TEAM2) {
                result.put(Team.TEAM_2, coordinatesToObjectPosition(coordinates));
            }
            // else skip since this is not a spawn point
        });
        return result;
    }

    /**
     * Works like getSpawnPoints, but collects the spawner tiles.
     */
    private ListMultimap<Team, o> getSpawners(
            MapJson tiledMap, Map<Long, TileType> idToMapTile) {
        ListMultimap<Team, o> result = ArrayListMultimap.create();
        fetchObjects(tiledMap, idToMapTile, (tile, coordinates) -> {
            if (tile == TileType.SPAWNER_TEAM1) {
                result.put(Team.TEAM_1, coordinatesToObjectPosition(coordinates));
            } else if (tile == TileType.SPAWNER_TEAM2) {
                result.put(Team.TEAM_2, coordinatesToObjectPosition(coordinates));
            }
            // else skip since this is not a spawner
        });
        return result;
    }

    /**
     * Holds at most one staff per team. If a team has several, the last one scanned wins, which is
     * the lowest and then rightmost cell.
     */
    private Map<Team, o> getStaffs(
            MapJson tiledMap, Map<Long, TileType> idToMapTile) {
        Map<Team, o> result = new EnumMap<>(Team.class);
        fetchObjects(tiledMap, idToMapTile, (tile, coordinates) -> {
            if (tile == TileType.STAFF_TEAM1) {
                result.put(Team.TEAM_1, coordinatesToObjectPosition(coordinates));
            } else if (tile == TileType.STAFF_TEAM2) {
                result.put(Team.TEAM_2, coordinatesToObjectPosition(coordinates));
            }
            // else skip since this is not a staff
        });
        return result;
    }

    /**
     * Only the first "Tags" property is used. Tokens are not trimmed, so "a, b" gives "a" and "
     * b". With no such property the list is empty.
     */
    private List<String> getTags(MapJson tiledMap) {
        List<String> tags = new ArrayList<>();

        List<TiledProperty> properties = tiledMap.getProperties();
        for (TiledProperty property : properties) {
            if (StringUtils.equals(property.getName(), PROPERTY_TAGS)) {
                tags.addAll(Arrays.asList(StringUtils.split(property.getValue(),
                        TAG_SEPARATOR)));
                break;
            }
        }

        return tags;
    }

    /**
     * "Name" fills the "<default>" key and "Name_xx" fills key "xx". Empty values and empty codes
     * are skipped, and a later duplicate key overwrites an earlier one. When no usable "Name"
     * exists, worldId becomes the default, so Name_fr alone yields {"fr": value, "<default>":
     * worldId}.
     */
    private WorldName getWorldName(MapJson tiledMap, String worldId) {
        List<TiledProperty> properties = tiledMap.getProperties();
        String defaultKey = "<default>";

        Map<String, String> languageCodeToWorldNames = new HashMap<>();
        for (TiledProperty property : properties) {
            String key = defaultKey;
            if (StringUtils.equals(property.getName(), PROPERTY_NAME)) {
                if (StringUtils.isEmpty(property.getValue())) {
                    continue;
                }
            } else {
                if (!StringUtils.startsWith(property.getName(), PROPERTY_NAME + '_')) {
                    continue;
                }

                // The property name is `Name_<code>`
                key = StringUtils.substringAfter(property.getName(), PROPERTY_NAME + '_');
                if (StringUtils.isEmpty(key) || StringUtils.isEmpty(property.getValue())) {
                    continue;
                }
            }

            languageCodeToWorldNames.put(key, property.getValue());
        }

        if (!languageCodeToWorldNames.containsKey(defaultKey)) {
            languageCodeToWorldNames.put(defaultKey, worldId);
        }

        return new WorldName(languageCodeToWorldNames);
    }

    /**
     * Wraps any unmarshalling failure in a BaseException that names the world ID and keeps the
     * cause.
     */
    private MapJson readTiledMap(String worldId, String jsonWorld) {
        try {
            return marshaller.unmarshall(jsonWorld, MapJson.class);
        } catch (Exception ex) {
            throw new BaseException("Unable to read a TiledMap object with id: " + worldId, ex);
        }
    }

    /**
     * Row-major index counted from the bottom row, the inverse layout of the flip in
     * fromTiledMapIndex. For width 4, (1, 1) gives 5.
     */
    private static int toWorldIndex(GridPoint coordinates, int width) {
        return coordinates.getX() + (coordinates.getY() * width);
    }

    /**
     * worldId and jsonWorld must be non-null. idGenerator is not checked here and is shared by the
     * world build and by every power-up entity.
     */
    public World parse(String worldId, String jsonWorld, IdGenerator idGenerator) {
        Objects.requireNonNull(worldId, "worldId cannot be null");
        Objects.requireNonNull(jsonWorld, "jsonWorld cannot be null");

        MapJson mapJson = readTiledMap(worldId, jsonWorld);
        return convertToWorld(worldId, mapJson, idGenerator);
    }
}
