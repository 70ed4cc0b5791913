package com.a2.prj1990.client.widget.connect;

/**
 * The top part of the start screen's layout: the connect header (splash with the leaderboards, and
 * the social links).
 */
public class SettingsTopPanel extends ConnectHeader {
}
