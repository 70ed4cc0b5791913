/*
 * Row of three link buttons in order Telegram, Discord and VK, each cell given G(40f); only the
 * second and third also get y(10f).
 */
package com.a2.prj1990.client.widget.connect;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

public class SocialLinksPanel extends BaseWidget2 {

    public SocialLinksPanel() {
        Cell icon_tg = getLayoutTable().y2(new ExternalLinkButton(ExternalLink.TELEGRAM));
        icon_tg.G(40f);

        Cell icon_ds = getLayoutTable().y2(new ExternalLinkButton(ExternalLink.DISCORD));
        icon_ds.G(40f);
        icon_ds.y(10f);

        Cell icon_vk = getLayoutTable().y2(new ExternalLinkButton(ExternalLink.VK));
        icon_vk.G(40f);
        icon_vk.y(10f);
    }
}
