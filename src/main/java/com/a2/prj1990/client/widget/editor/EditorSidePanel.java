/*
 * Builds the editor's side panel on a gray background. It adds an EditorToolbar and then a
 * SidebarHost to its layout table, both bound to the same editor controller, and the SidebarHost
 * also bound to the storage repository. A listener on the panel takes the brush from each SetBrush
 * event it receives and passes it to the toolbar.
 */
package com.a2.prj1990.client.widget.editor;

import b.a.a.v.a.b_2;
import b.a.a.v.a.k.c_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.p0.c.edit.SetBrush;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.world.blueprint.WorldBlueprintRepositoryApi;
import com.a2.prj1990.level.build.WorldEditor2;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class EditorSidePanel extends BaseWidget2 {

    /**
     * Kept as a field so the anonymous listener added in addTeamListener can reach the toolbar
     * whenever an event arrives after construction.
     */
    private final EditorToolbar teamPanel;

    public EditorSidePanel(final WorldBlueprintRepositoryApi storageController, final WorldEditor2 editorController) {
        final Skin skin = GameManager.current().getAssets().r(
                "skin/ui.json", Skin.class);
        this.getBackground().h2(skin.L("gray"));
        this.teamPanel = new EditorToolbar(editorController);
        // The SidebarHost is not stored. Only this constructor uses it, to place it in the layout.
        final SidebarHost sidebarHost = new SidebarHost(storageController, editorController);

        this.getLayoutTable().V2(12.0f);
        final Cell teamPanelCell = this.getLayoutTable().y2(this.teamPanel);
        teamPanelCell.z(2.0f);
        teamPanelCell.o();
        final Cell sidebarHostCell = this.getLayoutTable().y2(sidebarHost);
        sidebarHostCell.y(2.0f);
        // The SidebarHost cell is the only cell in this panel given a fixed 200.0f value through
        // O.
        sidebarHostCell.O(200.0f);
        sidebarHostCell.q();
        // Attached last, after teamPanel has been assigned, because the listener reads that field.
        this.addTeamListener();
    }

    private void addTeamListener() {
        // Forwards brush selection events to the toolbar
        this.O0(new c_2() {

            @Override
            public void a(final c_2.a_2 event, final b_2 actor) {
                // Events of any other type pass through this listener without effect.
                if (event instanceof SetBrush) {
                    final SetBrush brushEvent = (SetBrush) event;
                    EditorSidePanel.this.teamPanel.setBrush(brushEvent.getBrush());
                }
            }

        });
    }

}
