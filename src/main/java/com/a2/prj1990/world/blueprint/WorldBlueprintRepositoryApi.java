package com.a2.prj1990.world.blueprint;

import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.game.level.editor.build.model.LevelFile;
import com.a2.prj1990.events.core.EventSubscriber;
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
    List<Level> getWorlds();

    default void addListener(EventSubscriber<WorldBlueprintRepositoryApi> subscriber) {
        subscribe(subscriber);
    }

    /**
     * Parses the file as a level without adding its ID to the stored list.
     */
    Level readBlueprint(FileHandle file);

    default Level loadWorld(FileHandle file) {
        return readBlueprint(file);
    }

    Level get(String id);

    Set<String> getIds();

    String newId();

    /**
     * Removes the ID from the list and deletes its blueprint file.
     */
    void delete(String id);

    void save(Level worldBlueprint);

    void importContent(NamedContent content);

    void duplicate(String id);

    LevelFile getWorldFile(String id);

    /**
     * The auto-save is kept out of the ID list, so getWorlds never returns it.
     */
    void saveAutoSave(Level worldBlueprint);

    /**
     * Deletes the auto-save, as the editor is left.
     */
    void release();

    Level getAutoSave();
}
