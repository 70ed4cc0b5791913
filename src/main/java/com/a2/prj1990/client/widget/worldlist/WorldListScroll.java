/*
 * Wraps the world entry list in a scroll pane on a black background, with the pane as the single
 * cell of the layout table. Each act call passes the pane to j1().S0 whenever j1().D0() returns a
 * different actor.
 */
package com.a2.prj1990.client.widget.worldlist;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.ScrollPaneWidget;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class WorldListScroll extends BaseWidget2
{
    private final ScrollPaneWidget content;

    public WorldListScroll(WorldBlueprintRepositoryApi editorListController)
    {
        Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);

        getBackground().h2(skin.L("black"));

        WorldEntryList projectList = new WorldEntryList(editorListController);

        content = new ScrollPaneWidget();
        content.g3();
        content.j3();
        content.R2(projectList);

        getLayoutTable()
                .y2(content)
                .o();
    }

    @Override
    public void M0(float delta)
    {
        super.M0(delta);

        // The identity check skips the call on frames where D0 already returns this scroll pane.
        if (j1().D0() != content)
        {
            j1().S0(content);
        }
    }
}
