/*
 * Shows a "<" and a ">" button tied to the editor's Toolbox. Button state is set once from the
 * editor's current Toolbox during construction. After that it is refreshed whenever the editor
 * emits a BlockTypeSetting event, by passing whether the previous or next count is zero to k3. A
 * click on "<" calls stop on the editor and a click on ">" calls reset, each only when that
 * button's f3 returns false.
 */
package com.a2.prj1990.client.widget.editor;

import b.a.a.v.a.b_2;
import b.a.a.v.a.f_2;
import b.a.a.v.a.k.c_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.level.build.Toolbox;
import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.game.level.editor.build.events.BlockTypeSetting;
import com.a2.prj1990.events.core.Event;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.Objects;

public class NavigationButtonsPanel extends BaseWidget2 {

    private final WorldEditor2 controller;

    private final TextButton previousButton;

    private final TextButton nextButton;

    public NavigationButtonsPanel(final WorldEditor2 editorController) {
        this.controller = Objects.requireNonNull(editorController, "editorController cannot be null");

        final Skin skin = GameManager.current().getAssets().r(
                "skin/ui.json", Skin.class);

        this.previousButton = new TextButton("<", skin);
        this.nextButton = new TextButton(">", skin);

        final Cell previousCell = this.getLayoutTable().y2(this.previousButton);
        previousCell.z(2.0f);
        previousCell.p();

        final Cell nextCell = this.getLayoutTable().y2(this.nextButton);
        nextCell.y(2.0f);
        nextCell.p();

        // Registering the listener and then seeding from getToolbox lets the initial state and
        // every later BlockTypeSetting event go through the same updateButtonStates method.
        editorController.addListener(this::onEditorEvent);
        this.updateButtonStates(editorController.getToolbox());
        this.addButtonListeners();
    }

    private void addButtonListeners() {
        // The two buttons use different listener types, d_2 here and c_2 for ">". Both guard their
        // editor call with the same f3 check on their own button.
        this.previousButton.P0(new d_2() {

            @Override
            public void n(final f_2 event, final float x, final float y) {
                if (!NavigationButtonsPanel.this.previousButton.f3()) {
                    NavigationButtonsPanel.this.controller.stop();
                }
            }

        });
        this.nextButton.P0(new c_2() {

            @Override
            public void a(final c_2.a_2 event, final b_2 actor) {
                if (!NavigationButtonsPanel.this.nextButton.f3()) {
                    NavigationButtonsPanel.this.controller.reset();
                }
            }

        });
    }

    /**
     * Only BlockTypeSetting events refresh the buttons, using the Toolbox returned by
     * getBlockType. All other events, and the editor argument, are ignored.
     */
    private void onEditorEvent(final WorldEditor2 editor, final Event event) {
        if (event instanceof BlockTypeSetting) {
            final BlockTypeSetting blockTypeSetting = (BlockTypeSetting) event;
            this.updateButtonStates(blockTypeSetting.getBlockType());
        }
    }

    /**
     * Each button gets true exactly when its count is zero. For example, a Toolbox with previous
     * count 0 and next count 3 passes true for "<" and false for ">".
     */
    private void updateButtonStates(final Toolbox toolbox) {
        this.previousButton.k3(toolbox.getPreviousCount() == 0);
        this.nextButton.k3(toolbox.getNextCount() == 0);
    }

}
