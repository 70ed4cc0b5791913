/*
 * Widget stack that starts with a MapEditorSidebar and hands itself over as the sidebar's
 * StackManipulator, so dialogs the sidebar opens are pushed onto this stack.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.client.widget.stackdialog.WidgetStack;
import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;

public class SidebarHost extends WidgetStack {

	public SidebarHost(final WorldBlueprintRepositoryApi editorStorageController, final WorldEditor2 editorController) {
		push(new MapEditorSidebar(this, editorStorageController, editorController));
	}
}
