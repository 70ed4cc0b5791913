/*
 * Loads playable worlds from the built-in classic stages, the world catalog and a tiled-map
 * parser, and checks sizes, staff and spawn positions, terrain and rules on the results. Each load
 * takes ids, an IdGenerator that hands out 1, 2, 3 and so on from an AtomicInteger. setUp points
 * Gdx.files at the Robolectric application's assets and files directory, which the sources read
 * through. The catalog test first saves an editor world through WorldBlueprintRepository so that
 * the catalog can list and load it next to the built-in ones.
 */
package com.a2.prj1990.world.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.a2.prj1990.board.IdGenerator;
import com.a2.prj1990.board.Team;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.f.f0.tile.TiledMapParser;
import com.a2.prj1990.f.y.terrain.TerrainType;
import com.a2.prj1990.level.build.DefaultWorldFactory;
import com.a2.prj1990.world.World;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepository;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.math.Vector2;

import org.apache.commons.configuration2.ConfigurationConverter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class WorldSourceTest {

    private final AtomicInteger lastId = new AtomicInteger();
    /**
     * Each call to incrementAndGet returns the next integer, so every id requested during a load
     * is unique within the test.
     */
    private final IdGenerator ids = lastId::incrementAndGet;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Gdx.files = new AndroidFiles(app.getAssets(), app.getFilesDir());
    }

    @Test
    public void classicWorldsLoadInCompanyOrderWithClassicRules() {
        ClassicWorldSource source = new ClassicWorldSource();
        Map<String, World> worlds = source.getWorlds(ids);

        assertEquals(Arrays.asList("stage-1.json", "stage-2.json"), source.getWorldNames());
        // The map's key order matches the name list, so callers can walk the map in stage order.
        assertEquals(Arrays.asList("stage-1.json", "stage-2.json"), Arrays.asList(worlds.keySet().toArray()));
        World world = worlds.get("stage-1.json");
        assertEquals(26, world.getWidth());
        assertEquals(26, world.getHeight());
        // Tiled rows run top down; the board counts y up, and a 2-cell object sits at its centre.
        assertEquals(new Vector2(13, 1), world.getStaff(Team.TEAM_1).get().position);
        assertEquals(new Vector2(13, 25), world.getStaff(Team.TEAM_2).get().position);
        assertEquals(Arrays.asList(new Vector2(9, 25), new Vector2(17, 25)), world.getSpawnPoints(Team.TEAM_2));
        assertEquals(2, world.getMaxPlayers(Team.TEAM_1));
        assertEquals(TerrainType.BRICK, world.getBlock(11, 0).getBlockType());
        assertEquals(TerrainType.STEEL, world.getBlock(12, 12).getBlockType());
        assertEquals(TerrainType.WATER, world.getBlock(2, 13).getBlockType());
        assertEquals(TerrainType.GRASS, world.getBlock(6, 9).getBlockType());
        assertEquals(TerrainType.VOID, world.getBlock(12, 0).getBlockType());
        // The classic stages turn on friendly fire against the staff and keep AI players from
        // taking power-ups.
        assertTrue(world.getWorldRules().isStaffFriendlyFireOrDefault());
        assertFalse(world.getWorldRules().isAiCanTakePowerUpsOrDefault());
    }

    @Test
    public void catalogListsBuiltInThenEditorWorlds() {
        // The saved world is 30 by 28, so its positions below differ from those of a 26 by 26
        // stage.
        new WorldBlueprintRepository().save(new DefaultWorldFactory().createWorld("mine", "Mine", 30, 28));
        Properties settings = new Properties();
        settings.setProperty("com.a2.prj1990.client.enableLevelEditor", "true");
        // With the level editor enabled, the catalog lists the built-in worlds first and then the
        // editor's saved ones.
        WorldCatalog catalog = new WorldCatalog(ConfigurationConverter.getConfiguration(settings));

        assertEquals(Arrays.asList("arena.json", "river.json", "mine"), catalog.getWorldNames());
        World river = catalog.getWorld("river.json", ids);
        assertEquals(TerrainType.WATER, river.getBlock(0, 12).getBlockType());
        assertEquals(TerrainType.VOID, river.getBlock(6, 12).getBlockType());
        assertEquals(2, river.getStaffs().size());

        World mine = catalog.getWorld("mine", ids);
        assertEquals(30, mine.getWidth());
        assertEquals(28, mine.getHeight());
        // On the 28-high world the team-two staff centre lands at y = 27, so its two rows are 26
        // and 27.
        assertEquals(new Vector2(15, 27), mine.getStaff(Team.TEAM_2).get().position);
        assertEquals(Arrays.asList(new Vector2(11, 1), new Vector2(19, 1)), mine.getSpawnPoints(Team.TEAM_1));
        assertEquals(TerrainType.BRICK, mine.getBlock(13, 2).getBlockType());
        try {
            // A name that is neither built in nor saved gives a BaseException naming it.
            catalog.getWorld("missing.json", ids);
            fail();
        } catch (BaseException e) {
            assertEquals("The specified world was not found: missing.json", e.getMessage());
        }
    }

    @Test
    public void unknownCodenameFailsTheParse() {
        // The tileset loader returns the same tileset for any path: tile id 0 whose image is
        // tiles/block_lava.png.
        TiledMapParser parser = new TiledMapParser(path -> "{\"tiles\":[{\"id\":0,\"image\":\"tiles/block_lava.png\"}]}");
        try {
            // The single map cell holds gid 1, and with firstgid 1 that is tile id 0; its
            // codename, block_lava, comes from the image file name, has no terrain type, and so
            // fails the parse.
            parser.parse("lava.json", "{\"width\":26,\"height\":26,\"layers\":[{\"data\":[1]}],"
                    + "\"tilesets\":[{\"firstgid\":1,\"source\":\"lava-tiles.json\"}]}", ids);
            fail();
        } catch (BaseException e) {
            assertEquals("Unknown codename: block_lava", e.getMessage());
        }
    }
}
