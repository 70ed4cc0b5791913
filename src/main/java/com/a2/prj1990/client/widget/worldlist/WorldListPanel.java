/*
 * Lays out the scrolling world list next to the control window and connects the two: selection
 * events raised inside the list reach the listener registered here, which hands the selected
 * world, or null, to the window and through it to the controls.
 */
package com.a2.prj1990.client.widget.worldlist;

import com.a2.prj1990.client.widget.worldview.provider.WorldSupplier;
import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class WorldListPanel extends BaseWidget2
{
    private final WorldListWindow listWindow;

    public WorldListPanel(
            WorldBlueprintRepositoryApi editorListController)
    {
        Skin skin = GameManager.current().getAssets().r("skin/ui.json", Skin.class);

        getBackground().h2(skin.L("gray"));
        getLayoutTable().V2(12f);

        WorldListScroll scroll = new WorldListScroll(editorListController);
        // Kept as a field because the selection listener forwards worlds to it long after
        // construction.
        this.listWindow = new WorldListWindow(editorListController);

        Cell scrollCell = getLayoutTable().y2(scroll);
        scrollCell.z(2f);
        scrollCell.o();

        Cell windowCell = getLayoutTable().y2(listWindow);
        windowCell.y(2f);
        windowCell.O(200f);
        windowCell.q();

        bindSelection();
    }

    private void bindSelection()
    {
        O0(new b.a.a.v.a.k.c_2()
        {
            @Override
            public void a(b.a.a.v.a.k.c_2.a_2 event, b.a.a.v.a.b_2 actor)
            {
                // Events of other types are ignored; an empty WorldSupplier becomes null, which
                // leaves the controls without a selection.
                if (event instanceof WorldSupplier)
                {
                    WorldSupplier selection = (WorldSupplier) event;

                    listWindow.setWorld(selection
                            .getWorld()
                            .orElse(null));
                }
            }
        });
    }
}
