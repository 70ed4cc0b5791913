/*
 * A widget stack that starts with the list controls as its base entry; dialogs opened by those
 * controls are pushed onto this same stack, and setWorld only forwards the selection to the
 * controls.
 */
package com.a2.prj1990.client.widget.worldlist;

import com.a2.prj1990.client.widget.stackdialog.WidgetStack;
import com.a2.prj1990.game.level.editor.build.model.Level;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;

public class WorldListWindow extends WidgetStack
{
    private final WorldListControls controls;

    public WorldListWindow(WorldBlueprintRepositoryApi editorListController)
    {
        this.controls = new WorldListControls(this, editorListController);
        push(controls);
    }

    public void setWorld(Level world)
    {
        controls.setSelectedWorld(world);
    }
}
