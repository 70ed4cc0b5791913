/*
 * Composes a header widget from a new SplashScreen and a new SocialLinksPanel, each given its own
 * cell in the layout table inherited from BaseWidget2; it keeps no state and adds no listeners.
 */
package com.a2.prj1990.client.widget.connect;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

public class ConnectHeader extends BaseWidget2 {
    public ConnectHeader() {
        SplashScreen splash = new SplashScreen();

        SocialLinksPanel links = new SocialLinksPanel();

        Cell splashCell = getLayoutTable().y2(splash);
        splashCell.v(2.0F);
        splashCell.o();
        splashCell.C();

        Cell linksCell = getLayoutTable().y2(links);
        linksCell.v(2.0F);
        linksCell.i();
        linksCell.t();
        linksCell.C();
    }
}
