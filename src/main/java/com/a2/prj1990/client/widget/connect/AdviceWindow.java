/*
 * Shows a one-time advice dialog, a label and a single confirm button, before a connection mode
 * opens. Pressing the button records in ClientSettings that the advice was shown and then calls
 * the supplied BooleanListener with true. MainMenu.checkInternetModeThen builds this window only
 * while that flag is unset, so the caller can tell from the true argument that the advice step
 * happened.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Objects;

public class AdviceWindow extends BaseDialog {
    private final BooleanListener actionAfterAdvice;
    private final TextButton gotItButton;

    public AdviceWindow(StackManipulator manipulator, BooleanListener actionAfterAdvice) {
        super(manipulator);

        // A null listener is refused here with NullPointerException, so the failure shows at
        // construction instead of later, on the click.
        this.actionAfterAdvice = Objects.requireNonNull(actionAfterAdvice, "actionAfterAdvice cannot " +
                "be null");

        GameManager gm = GameManager.current();
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);

        gotItButton = new TextButton(strings.f("com.a2.prj1990.client.connect.gotIt"), skin);

        Cell skipRowCell = getLayoutTable().x2();
        skipRowCell.j();
        skipRowCell.C();

        DisabledAwareLabel label = new DisabledAwareLabel(strings.f("com.a2.prj1990.client.connect.advice"), skin);
        label.q2(true);
        label.j2(10);
        Cell labelCell = getLayoutTable().y2(label);
        labelCell.p();
        labelCell.v(4.0F);
        labelCell.C();

        Cell gotItButtonCell = getLayoutTable().y2(gotItButton);
        gotItButtonCell.p();
        gotItButtonCell.v(2.0F);
        gotItButtonCell.C();

        addGotItListener();
    }

    private void addGotItListener() {
        gotItButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                // The flag is set before the listener runs, so even if the listener throws, the
                // settings already say the advice was shown.
                ClientSettings settings = GameManager.current().getSettings();
                settings.setConnectAdviceShown(Boolean.TRUE);
                actionAfterAdvice.onChanged(true);
            }
        });
    }
}
