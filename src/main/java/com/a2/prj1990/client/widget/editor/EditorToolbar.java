/*
 * Builds the editing frame: a BlockEditor in the centre, a SideCountPanel for each of the four
 * Sides around it, SeparatorWidgets between them, and a black skin background. Every child is
 * added in the constructor through getLayoutTable, in the top, middle and bottom order that the
 * inline markers show. setBrush forwards to the inner BlockEditor, which finishes any current
 * gesture and swaps in a new BrushTool.
 */
package com.a2.prj1990.client.widget.editor;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.Orientation;
import com.a2.prj1990.client.widget.SeparatorWidget;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.level.build.Side;
import com.a2.prj1990.level.build.WorldEditor2;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;

public class EditorToolbar extends BaseWidget2 {
    private final BlockEditor blockEditor;
    private final SideCountPanel topButton;
    private final SideCountPanel bottomButton;
    private final SideCountPanel leftButton;
    private final SideCountPanel rightButton;

    public EditorToolbar(WorldEditor2 controller) {
        super();

        final e_2 skin = GameManager.current().getAssets().r("skin/ui.json", e_2.class);
        getBackground().setRegion(skin.L("black"));

        // The editor and all four side panels are built on the same controller passed in.
        blockEditor = new BlockEditor(controller);
        topButton = new SideCountPanel(controller, Side.TOP);
        bottomButton = new SideCountPanel(controller, Side.BOTTOM);
        leftButton = new SideCountPanel(controller, Side.LEFT);
        rightButton = new SideCountPanel(controller, Side.RIGHT);

        getLayoutTable().x2();                  //top

        getLayoutTable().y2(new SeparatorWidget(Orientation.VERTICAL, skin)).n();
        getLayoutTable().y2(topButton);
        getLayoutTable().y2(new SeparatorWidget(Orientation.VERTICAL, skin)).n();

        getLayoutTable().x2().C();
        getLayoutTable().y2(new SeparatorWidget(Orientation.HORIZONTAL, skin)).m();
        getLayoutTable().x2();                  //middle
        getLayoutTable().y2(new SeparatorWidget(Orientation.HORIZONTAL, skin)).m();

        getLayoutTable().x2();                  //middle
        // The cell returned by y2 is kept so that m and C can be called on it as well.
        final b_2 left = getLayoutTable().y2(new SeparatorWidget(Orientation.HORIZONTAL, skin));
        left.m();
        left.C();

        getLayoutTable().y2(leftButton);
        getLayoutTable().y2(new SeparatorWidget(Orientation.VERTICAL, skin)).n();

        // The editor is not added directly: it is placed in a c_2 container, and the container is
        // the cell added next.
        final c_2<BlockEditor> blockEditorPane = new c_2<>();
        blockEditorPane.E2(blockEditor);
        blockEditorPane.y2();

        getLayoutTable().y2(blockEditorPane).o();
        getLayoutTable().y2(new SeparatorWidget(Orientation.VERTICAL, skin)).n();

        getLayoutTable().y2(rightButton).C();

        getLayoutTable().y2(new SeparatorWidget(Orientation.HORIZONTAL, skin)).m();
        getLayoutTable().x2();                  //middle
        getLayoutTable().y2(new SeparatorWidget(Orientation.HORIZONTAL, skin)).m();

        getLayoutTable().x2();                  //middle
        final b_2 right = getLayoutTable().y2(new SeparatorWidget(Orientation.HORIZONTAL, skin));
        right.m();
        right.C();

        getLayoutTable().x2();                  //bottom
        getLayoutTable().y2(new SeparatorWidget(Orientation.VERTICAL, skin)).n();
        getLayoutTable().y2(bottomButton);
        getLayoutTable().y2(new SeparatorWidget(Orientation.VERTICAL, skin)).n();

        getLayoutTable().x2().C();

        layoutDone();
    }

    private void layoutDone() {
    }

    public void setBrush(BlockBrush newBrush) {
        // Only the centre editor receives the brush; the side panels are not involved.
        blockEditor.setBrush(newBrush);
    }
}
