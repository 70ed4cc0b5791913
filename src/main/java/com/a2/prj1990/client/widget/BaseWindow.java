package com.a2.prj1990.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.g;

/**
 * Base of the small windows laid over a screen (StatsWindow, LoadingWidget): a widget whose
 * contents go into its layout table, reached as z2().
 */
public class BaseWindow extends BaseWidget2 {
    protected g z2() {
        return getLayoutTable();
    }
}
