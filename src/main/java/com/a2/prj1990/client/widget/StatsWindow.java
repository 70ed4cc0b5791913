/*
 * Stacks three labels for frame rate, inbound traffic and outbound traffic, and refreshes them on
 * every M0 call. The frame rate is rewritten each frame, but the traffic lines only while
 * GameManager reports a connection. Each frame also runs checkTopmost against the children of
 * f1().
 */
package com.a2.prj1990.client.widget;

import b.a.a.h;
import b.a.a.v.a.i;

import com.a2.prj1990.format.Formats;
import com.a2.prj1990.traffic.TrafficStats;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.connection.GameConnection;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.badlogic.gdx.utils.a_2;

import java.util.Locale;

/**
 * Displays the frame rate and network traffic statistics.
 */
public class StatsWindow extends BaseWindow {
    private final Label fpsLabel;
    private final Label inboundLabel;
    private final Label outboundLabel;

    public StatsWindow() {
        super();

        e_2 skin = GameManager.current().getAssets().r("skin/ui.json", e_2.class);
        this.fpsLabel = createLabel(skin);
        this.inboundLabel = createLabel(skin);
        this.outboundLabel = createLabel(skin);

        z2().B2(10);
        addLabel(fpsLabel);
        addLabel(inboundLabel);
        addLabel(outboundLabel);

        O1(i.disabled);
    }

    private void addLabel(final Label label) {
        // first is computed before the label is added, so only the first label added receives the
        // extra c.A(12.0f) call; given the constructor's order, that is fpsLabel.
        boolean first = z2().l2().isEmpty();
        final b_2 c = z2().y2(label);
        c.v(2.0f);
        c.y(12.0f);
        if (first) {
            c.A(12.0f);
        }
        c.t();
        c.C();
    }

    private void checkTopmost() {
        a_2 children = f1().l2();
        // Compares this window with the entry at index g_3 - 1 of f1().l2() and calls Z1()
        // whenever a different child occupies that slot. M0 runs this every frame.
        if (children.get(children.g_3 - 1) != this) {
            Z1();
        }
    }

    private static String formatRates(long total, long last) {
        Locale locale = Locale.getDefault();
        // Both counts go through Formats.humanReadableByteCount with the default locale, giving
        // "<total> - <last>/sec". The same locale is passed to String.format so the surrounding
        // text matches.
        return String.format(locale, "%s - %s/sec",
                Formats.humanReadableByteCount(locale, total, true),
                Formats.humanReadableByteCount(locale, last, true));
    }

    /**
     * Creates a label.
     *
     * @param skin the UI skin
     * @return the label
     */
    private Label createLabel(e_2 skin) {
        return new Label("", skin);
    }

    /**
     * Updates the network statistics labels.
     */
    private void updateNetworkStats() {
        GameManager gameManager = GameManager.current();
        if (gameManager.isConnected()) {
            GameConnection session = gameManager.getSession();
            // Both traffic labels get Q1(true) before their text is set, so they are switched back
            // on each frame a session exists.
            inboundLabel.Q1(true);
            outboundLabel.Q1(true);

            TrafficStats statistics = session.getStatistics();

            inboundLabel.o2("In: "
                    + formatRates(statistics.getTotalOfInboundBytes(), statistics.getLastSecondInboundBytes()));
            outboundLabel.o2("Out: "
                    + formatRates(statistics.getTotalOfOutboundBytes(), statistics.getLastSecondOutboundBytes()));
        } else {
            // While disconnected the labels get Q1(false) and their text is left alone, so the
            // values from the last connected frame remain in them.
            inboundLabel.Q1(false);
            outboundLabel.Q1(false);
        }
    }

    @Override
    public void M0(float delta) {
        super.M0(delta);

        // Unlike the traffic lines, the FPS text needs no session and is rewritten on every M0
        // call.
        fpsLabel.o2(h.b.getFramesPerSecond() + " FPS");
        updateNetworkStats();
        checkTopmost();
    }

}
