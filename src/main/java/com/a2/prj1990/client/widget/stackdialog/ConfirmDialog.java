/*
 * A yes/no confirmation dialog. The constructor reads the title and button texts from
 * "i18n/strings" and the skin from "skin/ui.json". It adds a title, a yes cell and a no cell to
 * the layout table in that order, then binds click handlers. The handlers forward to whatever
 * ConfirmListener is set at click time, so setListener may be called after construction. With no
 * listener, a click only runs the parent handler.
 */
package com.a2.prj1990.client.widget.stackdialog;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

/**
 *
 * Implements a simple confirmation dialog
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * May stay null; the handlers read it at click time rather than capturing it at bind time.
     */
    private ConfirmListener listener;
    private final TextButton yesButton;
    private final TextButton noButton;

    public ConfirmDialog(final StackManipulator manipulator) {
        super(manipulator);
        Skin skin;
        final GameManager gm = GameManager.current();
        I18NBundle strings;

        final String title;
        final String yesText;
        final String noText;

        strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        title = strings.get(
                "com.a2.prj1990.client.common.confirmationTitle");
        yesText = strings.get("com.a2.prj1990.client.common.yes");
        noText = strings.get("com.a2.prj1990.client.common.no");

        skin = gm.getAssets().r("skin/ui.json", Skin.class);
        final Label titleLabel = new Label(title, skin);
        titleLabel.j2(1);
        yesButton = new TextButton(yesText, skin);
        noButton = new TextButton(noText, skin);

        // Each y2 call adds a cell after the previous one, so the order of these blocks fixes the
        // on-screen order: title, yes, no.
        final Cell titleCell;
        titleCell = getLayoutTable().y2(titleLabel);

        titleCell.v(2);
        titleCell.o();
        titleCell.C();

        final Cell yesCell = getLayoutTable().y2(yesButton);

        yesCell.p();
        yesCell.v(2);
        yesCell.C();

        final Cell noCell = getLayoutTable().y2(noButton);

        noCell.p();
        noCell.v(2);
        noCell.x(0);
        noCell.C();

        // Must run after yesButton and noButton are assigned, because the handlers reference those
        // fields.
        bindButtons();
    }

    private void bindButtons() {
        yesButton.P0(new d_2() {
            @Override
            public void n(f_2 event_1, float x, float y) {
                super.n(event_1, x, y);
                // The null check means clicks before setListener, or after it is set to null, are
                // ignored apart from super.n.
                if (listener != null) {
                    listener.onYes(ConfirmDialog.this);
                }
            }
        });
        noButton.P0(new d_2() {
            @Override
            public void n(f_2 event_1, float x, float y) {
                super.n(event_1, x, y);
                if (listener != null) {
                    listener.onNo(ConfirmDialog.this);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns off both responses.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

}
