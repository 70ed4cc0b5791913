/*
 * Image widget that shows the icon of one ExternalLink and opens that link's address when its
 * listener's n callback fires. The constructor fetches the drawable from the UI skin by icon name
 * and registers a single d_2 listener, which M0 then polls on each call.
 */
package com.a2.prj1990.client.widget.connect;

import b.a.a.h;
import b.a.a.v.a.f_2;
import b.a.a.v.a.k.d_2;
import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Objects;

public class ExternalLinkButton extends RegionImage {
    private final d_2 listener;

    public ExternalLinkButton(ExternalLink externalLink) {
        Objects.requireNonNull(externalLink, "externalLink cannot be null");

        GameManager gameManager = GameManager.current();
        // The icon is resolved once here; a later change to the skin does not update this widget.
        f2(((Skin) gameManager.getAssets().o("skin/ui.json")).u(externalLink.getIconName()));

        listener = new d_2() {
            @Override
            public void n(f_2 event, float x, float y) {
                // The openUrl call is wrapped in a Runnable passed to postRunnable instead of
                // running directly inside the input callback.
                h.a.postRunnable(() -> gameManager.getPlatformSupport().openUrl(externalLink.getUrl()));
            }
        };

        P0(listener);
    }

    @Override
    public void M0(float delta) {
        super.M0(delta);

        // K1 gets 0.85 while listener.u() returns true and 1 otherwise, recomputed on every M0
        // call.
        K1(listener.u() ? 0.85f : 1f);
    }

    @Override
    protected void X1() {
        super.X1();

        H1(1);
    }
}
