/*
 * Builds an instruction panel for the tank controls from skin assets and localized strings. It has
 * a title row, a middle row of left text, vertical separator and right text, then a closing line
 * and an OK button. A listener on the panel calls Q1(false) when the first pointer goes down and
 * Q1(true) when that same pointer comes up. The OK button calls dismiss, which notifies the
 * optional listener, records in settings that the instruction was shown, sets the panel to
 * disabled and queues a 0.1 s action.
 */
package com.a2.prj1990.client.widget.game;

import b.a.a.v.a.f_2;
import b.a.a.v.a.g;
import b.a.a.v.a.j.a_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.Orientation;
import com.a2.prj1990.client.widget.SeparatorWidget;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

public class TankControlDialog extends BaseWidget2 {
    private final TextButton okButton;
    /**
     * Optional; dismiss checks it for null, so a dialog without a listener can still be dismissed.
     */
    private MessageListener onDismiss;

    public TankControlDialog() {
        GameManager gameManager = GameManager.current();
        Skin skin = gameManager.getAssets().r("skin/ui.json", Skin.class);
        getBackground().f2(skin.u("white"));
        getBackground().H(skin.r("gray"));
        getBackground().A0().M = 0.9f;

        I18NBundle strings = gameManager.getAssets().r("i18n/strings", I18NBundle.class);
        okButton = new TextButton(strings.f("com.a2.prj1990.client.game.tankControlInstruction.gotIt"), skin);

        Label title = new Label(strings.f("com.a2.prj1990.client.game.tankControlInstruction.title"), skin);
        Label left = new Label(strings.f("com.a2.prj1990.client.game.tankControlInstruction.left"), skin);
        left.q2(true);
        left.j2(1);
        Label right = new Label(strings.f("com.a2.prj1990.client.game.tankControlInstruction.right"), skin);
        right.q2(true);
        right.j2(1);
        Label letsTry = new Label(strings.f("com.a2.prj1990.client.game.tankControlInstruction.letsTry"), skin);

        SeparatorWidget separator = new SeparatorWidget(Orientation.VERTICAL, skin, "dark-gray");

        getLayoutTable().V2(12.0f);

        // The 3 passed to e here and on the last two rows matches the three cells (left,
        // separator, right) in the middle row.
        Cell titleCell = getLayoutTable().y2(title);
        titleCell.e(3);
        titleCell.v(4.0f);
        titleCell.i();
        titleCell.C();


        Cell leftCell = getLayoutTable().y2(left);
        // Left and right get the same arguments for l and v, so the two columns stay matched on
        // either side of the separator.
        leftCell.l(0.75f, 0.0f);
        leftCell.i();
        leftCell.v(4.0f);

        Cell sepCell = getLayoutTable().y2(separator);
        sepCell.j();
        sepCell.n();
        sepCell.v(2.0f);

        Cell rightCell = getLayoutTable().y2(right);
        rightCell.l(0.75f, 0.0f);
        rightCell.i();
        rightCell.v(4.0f);
        rightCell.C();

        Cell letsTryCell = getLayoutTable().y2(letsTry);
        letsTryCell.e(3);
        letsTryCell.i();
        letsTryCell.C();

        Cell okCell = getLayoutTable().y2(okButton);
        okCell.e(3);
        okCell.B();
        okCell.v(2.0f);
        okCell.i();
        okCell.O(200.0f);
        okCell.C();

        addListeners();
    }

    // Hides the dialog while the first pointer is held down on it
    private void addListeners() {
        P0(new g() {
            // -1 means no pointer is tracked. Only the first pointer down is recorded, and other
            // pointers are ignored until that one is released.
            int activePointer = -1;

            @Override
            public boolean k(f_2 event, float x, float y, int pointer, int button) {
                // When event.g() is true the press is not claimed and the dialog stays as it is.
                if (event.g())
                    return false;
                if (activePointer == -1) {
                    activePointer = pointer;
                    Q1(false);
                    return true;
                }
                return false;
            }

            @Override
            public void m(f_2 event, float x, float y, int pointer, int button) {
                // Only the recorded pointer calls Q1(true) and clears the tracking; releases from
                // any other pointer do nothing.
                if (activePointer == pointer) {
                    activePointer = -1;
                    Q1(true);
                }
            }
        });

        okButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                // The base handler runs before the dialog is dismissed.
                super.n(event, x, y);
                dismiss();
            }
        });
    }

    private void dismiss() {
        // The field is read into a local once, so the null check and the call use the same
        // listener.
        MessageListener listener = onDismiss;
        if (listener != null)
            listener.accept(this);
        // The shown flag is stored even when no listener is set.
        GameManager.current().getSettings().setTankControlInstructionShown(Boolean.TRUE);
        O1(b.a.a.v.a.i.disabled); // This dialog doesn't need interaction anymore
        // The sequence runs a 0.1 s step toward 0 with Interpolation.a and then a_2.g().
        N0(a_2.k(a_2.c(0.0f, 0.1f, Interpolation.a),
                a_2.g()));
    }

    public void setOnDismiss(MessageListener onDismiss) {
        this.onDismiss = onDismiss;
    }
}
