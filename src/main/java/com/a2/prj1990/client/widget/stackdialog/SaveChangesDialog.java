/*
 * Asks whether to save changes, using an optional back button, a description label, and no and yes
 * buttons. Text comes from "i18n/strings" and styling from "skin/ui.json". Clicks on the no and
 * yes buttons are forwarded to the current SaveDialogListener, read at click time. The back button
 * is always built through createBackButton, which pops the stack on click, but it is added to the
 * layout only when backButtonPresent is true.
 */
package com.a2.prj1990.client.widget.stackdialog;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

public class SaveChangesDialog extends BaseDialog {

    private final TextButton noButton;
    private final TextButton yesButton;
    /**
     * Nullable; with none set, clicks on yes or no do nothing.
     */
    private SaveDialogListener listener;

    /**
     * Create a new instance.
     */
    public SaveChangesDialog(StackManipulator manipulator, boolean backButtonPresent) {
        super(manipulator);
        final GameManager gm = GameManager.current();
        final Skin uiSkin = gm.getAssets()
                .r("skin/ui.json", Skin.class);
        final I18NBundle strings = gm.getAssets().r("i18n/strings",
                I18NBundle.class);

        // Built even when backButtonPresent is false; in that case it is never added, so its pop
        // handler cannot fire.
        final TextButton back_button = createBackButton();
        final DisabledAwareLabel descriptionLabel = new DisabledAwareLabel(
                strings.get("com.a2.prj1990.client.common.saveChanges"),
                uiSkin);
        noButton = new TextButton(
                strings.get("com.a2.prj1990.client.common.no"),
                uiSkin);
        yesButton = new TextButton(
                strings.get("com.a2.prj1990.client.common.yes"),
                uiSkin);

        final Cell back_button_cell;

        // When false, the description cell becomes the first cell in the layout table.
        if (backButtonPresent) {
            back_button_cell = getLayoutTable().y2(back_button);
            back_button_cell.v(2);
            back_button_cell.A(0);
            back_button_cell.m();
            back_button_cell.C();
        }

        final Cell descriptionCell;
        descriptionCell = getLayoutTable().y2(descriptionLabel);

        descriptionCell.v(2);
        descriptionCell.b();
        descriptionCell.g();
        descriptionCell.C();

        // The no cell is added before the yes cell, which is the reverse of ConfirmDialog's order.
        final Cell noCell;
        noCell = getLayoutTable().y2(noButton);

        noCell.v(2);
        noCell.m();
        noCell.C();

        final Cell yesCell;
        yesCell = getLayoutTable().y2(yesButton);

        yesCell.v(2);
        yesCell.x(0);
        yesCell.m();
        yesCell.C();

        // Called last so that both final button fields are set before the handlers reference them.
        bindButtons();
    }

    private void bindButtons() {
        // Unlike ConfirmDialog and the back button, these handlers do not call super.n before
        // forwarding.
        noButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                if (listener != null) {
                    listener.onNo(SaveChangesDialog.this);
                }
            }
        });
        yesButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                if (listener != null) {
                    listener.onYes(SaveChangesDialog.this);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns off both button responses.
     */
    public void setListener(SaveDialogListener listener) {
        this.listener = listener;
    }

}
