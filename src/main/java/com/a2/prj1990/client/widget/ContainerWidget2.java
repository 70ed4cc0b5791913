package com.a2.prj1990.client.widget;

import com.a2.prj1990.client.widget.game.WorldChangeListener;
import com.a2.prj1990.client.widget.game.WorldHudWidget;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.screenstate.GameScreenConfiguration;
import com.a2.prj1990.world.World;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;
import com.badlogic.gdx.utils.j;

/**
 * A wrapper widget for the view.
 */
public class ContainerWidget2 extends c_2<WorldHudWidget> implements EventHandler, j {
  /**
   * Creates a container with the given initial configuration.
   *
   * @param initialConfig Initial configuration for the widget.
   */
  public ContainerWidget2(GameScreenConfiguration initialConfig) {
    // Each container builds its own World for its hud.
    WorldHudWidget hudWidget = new WorldHudWidget(initialConfig, new World());
    E2(hudWidget);
    y2();
    F2(true);
  }

  /**
   * Passes the given listener to the world view of the wrapped widget.
   *
   * @param worldChangeListener the world change listener
   */
  public void setItem(WorldChangeListener worldChangeListener) {
    // The listener goes to the world view of the widget set in the constructor.
    A2().getWorldView().addWorldChangeListener(worldChangeListener);
  }

  @Override
  public void dispose() {
    // Only the wrapped hud is disposed; the container itself holds nothing else to release.
    A2().dispose();
  }

  @Override
  public void handle(EventContext event) {
    WorldHudWidget hud = A2();
    // Events are dropped while A2() returns null.
    if (hud != null) {
      hud.handle(event);
    }
  }
}
