package com.a2.prj1990.world.blueprint;

import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.LevelFile;
import com.a2.prj1990.events.core.Subscribable;
import com.badlogic.gdx.files.FileHandle;

import java.util.List;
import java.util.Set;

/**
 * Represents a type able to provide an access to the world blueprints stored inside
 * a folder.
 */
public interface WorldBlueprintRepositoryApi extends Subscribable<WorldBlueprintRepositoryApi> {
    /**
     * Returns a list of the available WorldBlueprints
     * @return a list of the available WorldBlueprints
     */
    List<Level> listWorlds();

    /**
     * Parses the file as a level without adding its ID to the stored list.
     */
    Level readBlueprint(FileHandle file);

    Level get(String id);

    Set<String> getIds();

    String newId();

    /**
     * Removes the ID from the list and deletes its blueprint file.
     */
    void delete2(String id);

    void save(Level worldBlueprint);

    void importBlueprint(NamedContent content);

    void duplicate(String id);

    LevelFile getBlueprintFile(String id);

    /**
     * The auto-save is kept out of the ID list, so listWorlds never returns it.
     */
    void saveAutoSave(Level worldBlueprint);

    void deleteAutoSave();

    Level getAutoSave();
}
