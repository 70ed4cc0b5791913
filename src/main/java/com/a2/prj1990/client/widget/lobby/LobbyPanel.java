package com.a2.prj1990.client.widget.lobby;

import com.a2.prj1990.client.widget.stackdialog.WidgetStack;
import com.a2.prj1990.e.screenstate.LobbyScreenConfiguration;

/**
 * The widget stack for the lobby screen.
 * <p>
 * It starts with the lobby controls on top
 */
public class LobbyPanel extends WidgetStack {
    /**
     * Creates a new lobby panel
     *
     * @param configuration The configuration that this stack should use
     */
    public LobbyPanel(final LobbyScreenConfiguration configuration) {
        // This stack is passed as the manipulator, so dialogs opened from the controls go onto the
        // same stack.
        push(new LobbyControls(this, configuration));
    }
}
