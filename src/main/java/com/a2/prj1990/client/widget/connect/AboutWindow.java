/*
 * Builds a stacked dialog that shows the game title, the application and protocol version texts, a
 * long notice and a button that opens a web page outside the game. The constructor lays out every
 * widget in one pass on the layout table inherited from BaseDialog. It reads text from the
 * i18n/strings bundle and styles from skin/ui.json, both taken from the assets of the current
 * GameManager. The button's click handler is attached last, once wikiButton has been assigned.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;

import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

public class AboutWindow extends BaseDialog {
    private final TextButton wikiButton;

    public AboutWindow(StackManipulator manipulator) {
        super(manipulator);

        GameManager gm = GameManager.current();
        I18NBundle strings = gm.getAssets().r("i18n/strings", I18NBundle.class);
        Skin skin = gm.getAssets().r("skin/ui.json", Skin.class);

        TextButton button = createBackButton();

        Cell buttonCell = getLayoutTable().y2(button);
        buttonCell.p();
        buttonCell.v(2.0F);
        buttonCell.A(0.0F);
        buttonCell.C();

        Label title = new Label(strings.f("com.a2.prj1990.client.common.title"), skin);
        Cell titleCell = getLayoutTable().y2(title);
        titleCell.v(4.0F);
        titleCell.t();
        titleCell.C();

        Label versionLabel = new Label(strings.f("com.a2.prj1990.client.connect.applicationVersion"), skin);
        Cell versionLabelCell = getLayoutTable().y2(versionLabel);
        versionLabelCell.v(4.0F);
        versionLabelCell.t();
        versionLabelCell.C();

        // The version value is a literal in the code rather than read from the build, so it
        // changes only by editing it here. The protocol version below uses the same literal, so
        // the two have to be edited together if they are meant to match.
        Label version = new Label("1.0.52", skin);
        Cell versionCell = getLayoutTable().y2(version);
        versionCell.v(4.0F);
        versionCell.t();
        versionCell.C();

        Label protocolVersionLabel = new Label(strings.f("com.a2.prj1990.client.connect.protocolVersion"), skin);
        Cell protocolVersionLabelCell = getLayoutTable().y2(protocolVersionLabel);
        protocolVersionLabelCell.v(4.0F);
        protocolVersionLabelCell.t();
        protocolVersionLabelCell.C();

        Label protocolVersion = new Label("1.0.52", skin);
        Cell protocolVersionCell = getLayoutTable().y2(protocolVersion);
        protocolVersionCell.v(4.0F);
        protocolVersionCell.t();
        protocolVersionCell.C();

        Cell noticeRowCell = getLayoutTable().x2();
        noticeRowCell.g();
        noticeRowCell.C();
        Label notice = new Label(strings.f("com.a2.prj1990.client.connect.remakeDetails"), skin);
        notice.q2(true);
        notice.j2(10);

        Cell noticeCell = getLayoutTable().y2(notice);
        noticeCell.v(4.0F);
        noticeCell.p();
        noticeCell.C();

        // wikiButton is a field, unlike the other widgets, because addWikiListener reads it after
        // the layout code; it must be assigned before that call or the listener would be attached
        // to null.
        wikiButton = new TextButton(strings.f("com.a2.prj1990.client.connect.wikiPage"), skin);
        Cell wikiCell = getLayoutTable().y2(wikiButton);
        wikiCell.v(2.0F);
        wikiCell.x(0.0F);
        wikiCell.p();
        wikiCell.C();

        addWikiListener();
    }

    /**
     * Registers an anonymous d_2 whose n callback sends a fixed address to openUrl on the platform
     * support. The GameManager is looked up at click time, so it is the one current then, not the
     * one read in the constructor.
     */
    private void addWikiListener() {
        wikiButton.P0(new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                String wikiLink = "https://en.wikipedia.org/wiki/Battle_City_(video_game)";
                GameManager.current().getPlatformSupport().openUrl(wikiLink);
            }
        });
    }
}
