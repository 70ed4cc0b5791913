/*
 * Leaves the level editor: it clears the editor-open flag in the game settings, calls release on
 * the storage repository, saves the editor's current level through that repository if asked, and
 * then switches the game to a new EditorScreenState.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;
import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.e.screenstate.EditorScreenState;

import java.util.Objects;

public class EditorExitHandler {

    private final WorldBlueprintRepositoryApi storageController;

    private final WorldEditor2 editorController;

    public EditorExitHandler(final WorldBlueprintRepositoryApi storageController, final WorldEditor2 editorController) {
        this.storageController = Objects.requireNonNull(storageController, "editorStorageController cannot be null");
        this.editorController = Objects.requireNonNull(editorController, "editorController cannot be null");
    }

    /**
     * saveWorld only matters while the editor reports it is running. When it is false, or the
     * editor has stopped, nothing is saved, but the settings flag, the release call and the screen
     * change still happen in the same order.
     */
    public void exitEditor(final boolean saveWorld) {
        final GameManager game = GameManager.current();
        game.getSettings().setLevelEditorOpened(false);
        this.storageController.release();
        if (this.editorController.isRunning() && saveWorld) {
            final Level world = this.editorController.getWorld();
            this.storageController.save(world);
        }

        game.setScreen(new EditorScreenState(game));
    }

}
