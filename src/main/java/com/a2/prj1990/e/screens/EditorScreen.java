/*
 * Screen listing saved worlds. On its first run, createContent copies the bundled public-server
 * template into the blueprint repository under a fresh id and a localized name. It then hands that
 * same repository to a WorldListPanel.
 */
package com.a2.prj1990.e.screens;

import com.a2.prj1990.client.widget.worldlist.WorldListPanel;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepository;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.badlogic.gdx.scenes.scene2d.ui.k;
import com.badlogic.gdx.utils.n;

public class EditorScreen extends BaseScreen {

  public EditorScreen(GameManager game) {
    super(game);
  }

  @Override
  public void createContent() {
    super.createContent();

    GameManager game = GameManager.current();
    n strings = game.getAssets().r("i18n/strings", n.class);

    ClientSettings settings = game.getSettings();

    WorldBlueprintRepositoryApi blueprintStore = new WorldBlueprintRepository();

    // on first start, a world is created from the bundled template
    if ( !settings.isWorldTemplateAutoCreated() ) {
      // The flag is set before the template is read, so it stays set even if the read or the save
      // below throws.
      settings.setWorldTemplateAutoCreated(true);

      Level template = blueprintStore.readBlueprint(
          b.a.a.h.e.internal( "wb/public-server-template.json" ) );

      String worldId = blueprintStore.newId();
      String worldName = strings.f("com.a2.prj1990.client.editor.list.template");

      // The copy gets a new id from newId and the current time in milliseconds, so the template
      // file itself is never saved back.
      Level newWorldVersion = template.copyAs(worldId, System.currentTimeMillis() );
      newWorldVersion.setName(worldName);

      blueprintStore.save(newWorldVersion);
    }

    // This is the same repository instance that may have just saved the template copy.
    k worldListPanel = new WorldListPanel(blueprintStore);
    worldListPanel.w2(true);
    this.d(worldListPanel);
  }

}
