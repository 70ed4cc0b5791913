/*
 * Shows a "+" and a "-" button for one world side, fixed at construction. The buttons' state comes
 * from the editor's Palette: it is read once at construction and again from each
 * ExtendabilitySetting event. Left or right sides use the horizontal checks, and other sides use
 * the vertical ones. Clicking "+" calls highlightSide with this panel's side and clicking "-"
 * calls setSide with it, each only when that button's f3 returns false.
 */
package com.a2.prj1990.client.widget.editor;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.level.build.Palette;
import com.a2.prj1990.level.build.Side;
import com.a2.prj1990.level.build.WorldEditor2;
import com.a2.prj1990.game.level.editor.build.events.ExtendabilitySetting;
import com.a2.prj1990.events.core.Event;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.Objects;

public class SideCountPanel extends BaseWidget2 {

    private final WorldEditor2 controller;

    /**
     * Picks the axis checked in updateButtonStates and is the argument passed to the editor on
     * every click. A left or right side also changes how the plus cell is configured.
     */
    private final Side worldSide;

    private final TextButton plusButton;

    private final TextButton minusButton;

    public SideCountPanel(final WorldEditor2 editorController, final Side worldSide) {
        this.controller = Objects.requireNonNull(editorController, "editorController cannot be null");
        this.worldSide = Objects.requireNonNull(worldSide, "worldSide cannot be null");

        final Skin skin = GameManager.current().getAssets().r(
                "skin/ui.json", Skin.class);

        this.plusButton = new TextButton("+", skin);
        this.minusButton = new TextButton("-", skin);

        final Cell plusButtonCell = this.getLayoutTable().y2(this.plusButton);
        plusButtonCell.G(32.0f);
        plusButtonCell.v(2.0f);
        // C is called on the plus cell only for left or right sides. The minus cell gets the same
        // G and v values for every side and no C call.
        if (worldSide.isLeftOrRight()) {
            plusButtonCell.C();
        }

        final Cell minusButtonCell = this.getLayoutTable().y2(this.minusButton);
        minusButtonCell.G(32.0f);
        minusButtonCell.v(2.0f);

        // The first Palette comes straight from the editor. Later ones arrive only through
        // ExtendabilitySetting events, so the buttons do not change between such events.
        editorController.addListener(this::onEditorEvent);
        this.updateButtonStates(editorController.getPalette());
        this.addButtonListeners();
    }

    /**
     * Both buttons use a d_2 listener, and each checks f3 on its own button before calling the
     * editor.
     */
    private void addButtonListeners() {
        this.plusButton.P0(new d_2() {

            @Override
            public void n(final f_2 event, final float x, final float y) {
                if (!SideCountPanel.this.plusButton.f3()) {
                    SideCountPanel.this.controller.highlightSide(SideCountPanel.this.worldSide);
                }
            }

        });
        this.minusButton.P0(new d_2() {

            @Override
            public void n(final f_2 event, final float x, final float y) {
                if (!SideCountPanel.this.minusButton.f3()) {
                    SideCountPanel.this.controller.setSide(SideCountPanel.this.worldSide);
                }
            }

        });
    }

    /**
     * Events of other types are ignored, as is the editor argument. Only getExtendability supplies
     * the new Palette.
     */
    private void onEditorEvent(final WorldEditor2 editorController, final Event event) {
        if (event instanceof ExtendabilitySetting) {
            final ExtendabilitySetting extendabilitySetting = (ExtendabilitySetting) event;
            this.updateButtonStates(extendabilitySetting.getExtendability());
        }
    }

    /**
     * Each button receives the negation of its palette check. For example, on a left side where
     * canExtendHorizontally is true and canShrinkHorizontally is false, plus gets false and minus
     * gets true, and the vertical checks are never consulted.
     */
    private void updateButtonStates(final Palette palette) {
        if (this.worldSide.isLeftOrRight()) {
            this.plusButton.k3(!palette.canExtendHorizontally());
            this.minusButton.k3(!palette.canShrinkHorizontally());
        } else {
            this.plusButton.k3(!palette.canExtendVertically());
            this.minusButton.k3(!palette.canShrinkVertically());
        }
    }

}
