/*
 * Level editor screen. It opens a working copy of a blueprint, or reopens the stored auto-save,
 * and pairs it with its blueprint in a WorldEditor shown through an EditorSidePanel. pause writes
 * the working copy back to the auto-save while the level-editor-opened setting is true.
 */
package com.a2.prj1990.e.screens;

import com.a2.prj1990.client.widget.editor.EditorSidePanel;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepository;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;
import com.a2.prj1990.level.build.WorldEditor;
import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.badlogic.gdx.scenes.scene2d.ui.k;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class WorldScreen extends BaseScreen {

  private final String worldBlueprintId;

  private WorldEditor2 worldSession;

  private WorldBlueprintRepositoryApi blueprintStore;

  public WorldScreen(GameManager game, String worldBlueprintId) {
    super(game);
    Validate.notEmpty(worldBlueprintId, "worldBlueprintId cannot be empty");
    this.worldBlueprintId = worldBlueprintId;
  }

  @Override
  public void createContent() {
    super.createContent();

    ClientSettings settings = GameManager.current().getSettings();

    blueprintStore = new WorldBlueprintRepository();

    Level world, worldBlueprint;
    // The id "auto-save" reopens the stored working copy and looks up its blueprint by the id that
    // copy carries.
    if ( StringUtils.equals(worldBlueprintId, "auto-save") ) {
      settings.setLevelEditorOpened(true);
      world = blueprintStore.getAutoSave();
      worldBlueprint = blueprintStore.get(
          world.getId());
    } else {
      // For any other id, the blueprint is copied, and the copy becomes the new auto-save right
      // away, before the flag is set.
      worldBlueprint = blueprintStore.get(
          worldBlueprintId);
      world = worldBlueprint.copy();

      blueprintStore.saveAutoSave(world);
      settings.setLevelEditorOpened(true);
    }

    worldSession = new WorldEditor(worldBlueprint, world);

    k sidePanel = new EditorSidePanel(
        blueprintStore, worldSession);
    sidePanel.w2(true);
    this.d(sidePanel);
  }

  @Override
  public void pause() {
    super.pause();

    // Both fields are set only by createContent, so a pause before setup saves nothing.
    if ( blueprintStore != null && worldSession != null ) {
      ClientSettings settings = GameManager.current().getSettings();
      if ( settings.isLevelEditorOpened() ) { // store "auto-save"
        Level world = worldSession.getWorld();
        blueprintStore.saveAutoSave(world);
      }
    }
  }

}
