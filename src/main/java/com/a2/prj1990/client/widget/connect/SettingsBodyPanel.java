package com.a2.prj1990.client.widget.connect;

/**
 * The body part of the start screen's layout: the stack that opens on the main menu.
 */
public class SettingsBodyPanel extends MainMenuScreen {
}
