/*
 * Dialog on the stack that shows a back button, a reconnect-token label and value, and a sound
 * toggle, plus a metrics toggle when the platform settings enable showGameMetrics. The constructor
 * loads strings, skin and font from the assets and builds every widget. It then adds cells to the
 * inherited layout table top to bottom, wires the listeners and finally calls refresh to copy
 * current values into the widgets. Each toggle change is written back as soon as its listener
 * fires.
 */
package com.a2.prj1990.client.widget;

import b.a.a.v.a.k.c_2;

import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.StackManipulator;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.badlogic.gdx.utils.n;

import org.apache.commons.configuration2.ImmutableConfiguration;

public class SettingsPanel extends BaseDialog {
    /**
     * Displays the reconnect token string that refresh sets; it starts as "-", and refresh also
     * writes "-" when no token is stored.
     */
    private final DffLabel ping;
    /**
     * Always built, refreshed and given a listener, but added to the layout only when the
     * showGameMetrics preference is true.
     */
    private final SettingToggleButton metricsToggle;
    private final SettingToggleButton soundToggle;

    public SettingsPanel(final StackManipulator manipulator) {
        super(manipulator);

        // The current GameManager supplies both the platform settings that decide which rows
        // appear and the assets for text, skin and font.
        GameManager gm = GameManager.current();
        ImmutableConfiguration prefs = gm.getPlatformSupport().getSettings();

        n strings = gm.getAssets().r("i18n/strings", n.class);
        e_2 skin = gm.getAssets().r("skin/ui.json", e_2.class);
        d_2 font = gm.getAssets().r("font/FreePixel-16-df.fnt", d_2.class);

        TextButton backButton = createBackButton();

        Label reconnectLabel = new DisabledAwareLabel(strings.f("com.a2.prj1990.client.common.reconnectToken"), skin);
        reconnectLabel.j2(8);

        ping = new DffLabel("-", font);
        ping.j2(8);
        ping.l2(0.15f);

        Label showMetricsLabel = new Label(strings.f("com.a2.prj1990.client.common.settingShowGameMetrics"), skin);
        showMetricsLabel.q2(true);
        showMetricsLabel.j2(10);

        metricsToggle = new SettingToggleButton(skin);
        metricsToggle.l3(false);

        Label soundLabel = new Label(strings.f("com.a2.prj1990.client.common.settingSound"), skin);
        soundToggle = new SettingToggleButton(skin);
        soundToggle.l3(false);

        // Persistent information starts here

        b_2<TextButton> backCell = getLayoutTable().y2(backButton);
        backCell.p();
        backCell.v(2f);
        backCell.A(0);
        backCell.C();

        b_2 persistentInfoCell = getLayoutTable().x2();
        persistentInfoCell.j();
        persistentInfoCell.C();

        b_2<Label> reconnectTokenCell = getLayoutTable().y2(reconnectLabel);
        reconnectTokenCell.v(2f);
        reconnectTokenCell.p();
        reconnectTokenCell.C();

        b_2<DffLabel> pingLabelCell = getLayoutTable().y2(ping);
        pingLabelCell.v(2f);
        pingLabelCell.p();
        pingLabelCell.C();

        // Settings start here

        if (prefs.getBoolean("com.a2.prj1990.client.showGameMetrics", false)) {
            // Reached only when the platform configuration's showGameMetrics key is true;
            // getBoolean returns the false default for a missing key, so these rows are hidden
            // unless the key is set.
            b_2<Label> showMetricsLabelCell = getLayoutTable().y2(showMetricsLabel);
            showMetricsLabelCell.p();
            showMetricsLabelCell.v(4f);
            showMetricsLabelCell.t();
            showMetricsLabelCell.C();

            b_2<SettingToggleButton> metricsButtonCell = getLayoutTable().y2(metricsToggle);
            metricsButtonCell.p();
            metricsButtonCell.v(2f);
            metricsButtonCell.C();
        }

        // The sound rows are added unconditionally, with the same cell calls as the metrics rows.
        b_2<Label> soundLabelCell = getLayoutTable().y2(soundLabel);
        soundLabelCell.p();
        soundLabelCell.v(4f);
        soundLabelCell.t();
        soundLabelCell.C();

        b_2<SettingToggleButton> soundButtonCell = getLayoutTable().y2(soundToggle);
        soundButtonCell.p();
        soundButtonCell.v(2f);
        soundButtonCell.C();

        // refresh runs last so that every widget it writes to already exists and sits in the
        // table.
        addListeners();
        refresh();
    }

    /**
     * Each handler ignores its event and actor arguments and looks up GameManager.current() on
     * every call rather than capturing it.
     */
    private void addListeners() {
        // Each listener writes the toggle's current state straight back: metrics to settings,
        // sound to applySoundEnabled.
        metricsToggle.P0(new c_2() {
            @Override
            public void a(final c_2.a_2 event, final b.a.a.v.a.b_2 actor) {
                // Metrics goes through ClientSettings while sound goes to GameManager; refresh
                // reads each back from the same place it is written to.
                GameManager.current().getSettings().setShowGameMetrics(metricsToggle.e3());
            }
        });

        soundToggle.P0(new c_2() {
            @Override
            public void a(final c_2.a_2 event, final b.a.a.v.a.b_2 actor) {
                GameManager.current().applySoundEnabled(soundToggle.e3());
            }
        });
    }

    /**
     * Called once at the end of the constructor. Example: with no stored reconnect token,
     * findReconnectToken is empty and ping shows "-"; with a stored token, ping shows that token's
     * text.
     */
    private void refresh() {
        GameManager gm = GameManager.current();
        ClientSettings settings = gm.getSettings();

        String text = settings.findReconnectToken().orElse("-");
        ping.o2(text);

        // Metrics state comes from ClientSettings.isShowGameMetrics but sound state from
        // GameManager.isSoundEnabled, matching where each listener writes.
        metricsToggle.i3(settings.isShowGameMetrics());
        soundToggle.i3(gm.isSoundEnabled());
    }
}
