/*
 * Root of the in-game widget stack, starting with a GameMenuWidget that receives this stack as its
 * manipulator. World changes are fanned out to each stacked widget that implements
 * WorldChangeListener; the rest are skipped.
 */
package com.a2.prj1990.client.widget.game;

import com.a2.prj1990.client.widget.WorldRenderer;
import com.a2.prj1990.client.widget.stackdialog.BaseDialog;
import com.a2.prj1990.client.widget.stackdialog.WidgetStack;
import com.a2.prj1990.e.screenstate.GameScreenConfiguration;

public class GameRootWidget extends WidgetStack implements WorldChangeListener {

    public GameRootWidget(GameScreenConfiguration gameScreenConfiguration) {
        push(new GameMenuWidget(this, gameScreenConfiguration));
    }

    @Override
    public void onWorldChanged(WorldRenderer worldRenderer) {
        for (BaseDialog widget : getWidgets()) {
            if (widget instanceof WorldChangeListener) {
                ((WorldChangeListener) widget).onWorldChanged(worldRenderer);
            }
        }
    }
}
