/*
 * Saves, lists, duplicates, deletes, exports, imports and auto-saves world blueprints through
 * WorldBlueprintRepository. setUp points Gdx.files at the Robolectric application's assets and
 * files directory before building the repository, and a listener records every event the
 * repository raises. Worlds come from DefaultWorldFactory at 26 by 30, then copied under a chosen
 * id and timestamp, so ordering and height checks have known values. The tests read blueprints
 * back through getWorlds, getIds and get, and compare them with what was saved or imported.
 */
package com.a2.prj1990.world.blueprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.a2.prj1990.events.core.Event;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.game.level.editor.build.model.BlockType;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.LevelFile;
import com.a2.prj1990.level.build.DefaultWorldFactory;
import com.a2.prj1990.world.blueprint.event.WorldBlueprintDeletedEvent;
import com.a2.prj1990.world.blueprint.event.WorldBlueprintSavedEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorldBlueprintRepositoryTest {

    private WorldBlueprintRepository repository;
    private final List<Event> events = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The repository reads and writes through Gdx.files, so this must be set before it is
        // built.
        Gdx.files = new AndroidFiles(app.getAssets(), app.getFilesDir());
        repository = new WorldBlueprintRepository();
        repository.addListener((sender, event) -> events.add(event));
    }

    private static Level world(String id, String name, long timestamp) {
        // The copy gives the factory's world the wanted id and timestamp; a height of 30 rather
        // than 26 shows the factory places pieces relative to the height.
        return new DefaultWorldFactory().createWorld(id, name, 26, 30).copy(id, timestamp);
    }

    @Test
    public void blueprintsAreSavedListedDuplicatedAndDeleted() {
        repository.save(world("a", "Older", 100));
        repository.save(world("b", "Newer", 200));
        // Duplicating a stores a copy under a new id, keeps the name, and stamps it later than
        // both saved worlds.
        repository.duplicate("a");

        List<Level> worlds = repository.getWorlds();
        assertEquals(3, worlds.size());
        // The list comes back as a, b, then the copy, which here is also the order of rising
        // timestamps (100, 200, then above 200).
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(worlds.get(0).getId(), worlds.get(1).getId()));
        Level copy = worlds.get(2);
        assertNotEquals("a", copy.getId());
        assertEquals("Older", copy.getName());
        assertTrue(copy.getTimestamp() > 200);
        assertEquals(30, copy.getHeight());
        // Index 28 * 26 + 12 = 740 is cell (12, 28): with height 30 the team-two staff sits on row
        // 28, where a 26-high world has it on row 24.
        assertEquals(BlockType.STAFF_TEAM2, copy.get(28 * 26 + 12).getType());
        // Two saves and one duplicate raise three events; the second is the save of b.
        assertEquals(3, events.size());
        assertEquals("b", ((WorldBlueprintSavedEvent) events.get(1)).getWorld().getId());

        repository.delete("a");
        // Deleting a leaves the remaining ids in their earlier order and adds a fourth event
        // naming the deleted id.
        assertEquals(Arrays.asList("b", copy.getId()), new ArrayList<>(repository.getIds()));
        assertEquals("a", ((WorldBlueprintDeletedEvent) events.get(3)).getBlueprintId());
        try {
            // A missing id is reported as a BaseException whose message names the id.
            repository.get("a");
            fail();
        } catch (BaseException e) {
            assertEquals("A world blueprint with 'a' ID was not found", e.getMessage());
        }
    }

    @Test
    public void exportedFileIsImportedUnderANewId() throws Exception {
        repository.save(world("b", "Newer", 200));
        LevelFile export = repository.getWorldFile("b");
        File file = export.getFile();
        assertTrue(file.getPath(), file.getPath().endsWith("world-blueprints/b.json"));

        // Importing the exported file does not overwrite b; it is stored under a fresh id.
        repository.importContent(new NamedContent("b.json", 0, () -> new FileInputStream(file)));
        Level imported = repository.getWorlds().get(1);
        assertNotEquals("b", imported.getId());
        assertEquals("Newer", imported.getName());
        // The imported world matches b copied under the new id with timestamp 0.
        assertEquals(repository.get("b").copy(imported.getId(), 0), imported);
        try {
            repository.importContent(new NamedContent("bad.json", 0,
                    () -> new ByteArrayInputStream("{\"id\":".getBytes(StandardCharsets.UTF_8))));
            fail();
        } catch (BaseException e) {
            assertEquals("Unable to deserialize the object", e.getMessage());
        }
    }

    @Test
    public void autoSaveStaysOutOfTheListAndTheTemplateLoads() {
        Level template = repository.loadWorld(Gdx.files.internal("wb/public-server-template.json"));
        assertEquals(26, template.getWidth());
        // Index 12 is cell (12, 0) and index 24 * 26 + 16 = 640 is cell (16, 24) on the 26-wide
        // template.
        assertEquals(BlockType.STAFF_TEAM1, template.get(12).getType());
        assertEquals(BlockType.SPAWN_POINT_TEAM2, template.get(24 * 26 + 16).getType());

        assertFalse(repository.hasAutoSave());
        repository.saveAutoSave(template);
        assertTrue(repository.hasAutoSave());
        assertEquals(template, repository.getAutoSave());
        // The auto-save is kept apart from the listed blueprints, so the id list stays empty.
        assertTrue(repository.getIds().isEmpty());
        // After release the auto-save is gone.
        repository.release();
        assertFalse(repository.hasAutoSave());
    }
}
