/*
 * Widget stack whose first pushed dialog is a MainMenu bound to this stack.
 */
package com.a2.prj1990.client.widget.connect;

import com.a2.prj1990.client.widget.stackdialog.WidgetStack;

public class MainMenuScreen extends WidgetStack {
    public MainMenuScreen() {
        MainMenu mainMenu = new MainMenu(this);
        push(mainMenu);
    }
}
