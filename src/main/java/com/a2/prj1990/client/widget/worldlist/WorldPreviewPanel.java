/*
 * Places a WorldPreview of the given world on a gray background inside one layout cell; the world
 * is handed straight to WorldPreview, and nothing here changes after construction.
 */
package com.a2.prj1990.client.widget.worldlist;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class WorldPreviewPanel extends BaseWidget2
{
    public WorldPreviewPanel(Level world)
    {
        Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);

        getBackground().h2(skin.L("gray"));

        WorldPreview worldView = new WorldPreview(world);

        Cell viewCell = getLayoutTable().y2(worldView);
        viewCell.v(6f);
        viewCell.o();
    }
}
