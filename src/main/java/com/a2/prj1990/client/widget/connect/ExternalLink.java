/*
 * Fixed set of outbound links, each pairing a UI skin drawable name with the address that
 * ExternalLinkButton opens on click.
 */
package com.a2.prj1990.client.widget.connect;

public enum ExternalLink {
    VK("external_link_icon_vk", "https://vk.com/examplegame"),
    FACEBOOK("external_link_icon_facebook", "https://www.facebook.com/groups/examplegame/"),
    ODNOKLASSNIKI("external_link_icon_odnoklassniki", "https://ok.ru/group/10000000000001"),
    TELEGRAM("external_link_icon_telegram", "https://t.me/examplegame"),
    /**
     * Shares its icon name with TELEGRAM, so the two buttons look the same and differ only in the
     * address they open.
     */
    TELEGRAM_PUBLIC_SERVER("external_link_icon_telegram", "https://t.me/examplegame_ps"),
    DISCORD("external_link_icon_discord", "https://discord.gg/exampleinvite");

    private final String iconName;
    private final String url;

    private ExternalLink(String iconName, String url) {
        this.iconName = iconName;
        this.url = url;
    }

    public String getIconName() {
        return iconName;
    }

    public String getUrl() {
        return url;
    }
}
