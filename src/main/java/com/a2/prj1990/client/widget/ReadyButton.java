/*
 * Text button that keeps a ready flag and shows one of two localized labels, both read by key from
 * the i18n/strings bundle at construction.
 */
package com.a2.prj1990.client.widget;

import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.badlogic.gdx.utils.n;

public class ReadyButton extends TextButton {
    private final String readyText;
    private final String notReadyText;
    private boolean ready;

    public ReadyButton(final boolean ready, final e_2 skin) {
        super("", skin);

        n strings =
                GameManager.current().getAssets().r("i18n/strings", n.class);

        readyText = strings.f("com.a2.prj1990.client.common.ready");
        notReadyText = strings.f("com.a2.prj1990.client.common.notReady");

        // This call must come after both strings are loaded, because setReady reads them to pick
        // the label.
        setReady(ready);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The label is inverted relative to the flag: ready=true passes notReadyText to q3, and
     * ready=false passes readyText.
     */
    public void setReady(final boolean ready) {
        this.ready = ready;
        q3(ready ? notReadyText : readyText);
    }
}
