/*
 * Shows a warning dialog about the unstable internet mode, a label and a single confirm button,
 * laid out the same way as AdviceWindow. MainMenu pushes it only when the platform setting for
 * unstable mode is on. Confirming pushes the join screen onto the same manipulator with
 * skipAnimations true. Nothing is recorded in the settings, so the notice appears again each time
 * that path is taken.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.DisabledAwareLabel;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

public class UnstableInternetNotice extends BaseDialog {
    private final TextButton gotItButton;

    public UnstableInternetNotice(StackManipulator manipulator) {
        super(manipulator);

        GameManager gm = GameManager.current();
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);

        gotItButton = new TextButton(strings.f("com.a2.prj1990.client.connect.gotIt"), skin);

        Cell skipRowCell = getLayoutTable().x2();
        skipRowCell.j();
        skipRowCell.C();

        DisabledAwareLabel label = new DisabledAwareLabel(strings.f("com.a2.prj1990.client.connect.unstableInternetMode"), skin);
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
                // The join screen is pushed with animations skipped, matching the true value
                // passed on after AdviceWindow's button; this listener makes no pop call.
                TelegramJoinScreen telegramScreen = new TelegramJoinScreen(getManipulator());
                getManipulator().pushWidget(telegramScreen, true);
            }
        });
    }
}
