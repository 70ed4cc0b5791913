/*
 * Common base for the screens in this package; each screen builds its own widgets in createContent
 * after calling super, then routes events through handle. The constructor requires a GameManager,
 * calls Q0(true) when the debugUi system property is set, and adds a StatsWindow when the platform
 * settings ask for it. createContent adds a LoadingWidget2. handle passes each event to the
 * handler stored for its type. AbstractScreenState calls createContent, then resizeViewport, then
 * layoutContent, in that order.
 */
package com.a2.prj1990.e.screens;

import com.a2.prj1990.client.widget.InvalidationUtils;
import com.a2.prj1990.client.widget.LoadingWidget2;
import com.a2.prj1990.client.widget.StatsWindow;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.f.net.event.EventType;
import com.badlogic.gdx.scenes.scene2d.ui.k;

import org.apache.commons.lang3.BooleanUtils;

import java.util.EnumMap;
import java.util.Objects;

public abstract class BaseScreen extends b.a.a.v.a.h implements EventHandler {

  private final GameManager game;

  /**
   * Holds at most one handler per event type; handle looks the type up here.
   */
  private final EnumMap<EventType, EventHandler> eventScreens;

  private LoadingWidget2 contentWidget;

  protected BaseScreen(GameManager game) {
    super();

    this.game = Objects.requireNonNull(game, "game cannot be null");

    this.eventScreens = new EnumMap<>(EventType.class);

    T0(new com.badlogic.gdx.utils.z0.a_2(800.0F, 480.0F));

    // BooleanUtils.toBoolean accepts "true", "yes" or "on" in any case and treats null as false,
    // so an unset property leaves this branch off.
    if ( BooleanUtils.toBoolean(System.getProperty("com.a2.prj1990.client.debugUi")) ) {
      Q0(true);
    }

    // Read with a default of false, so a settings source without the key adds no StatsWindow.
    boolean showApplicationMonitoring = game.getPlatformSupport()
        .getSettings()
        .getBoolean("com.a2.prj1990.client.showApplicationMonitoring", false);

    if ( showApplicationMonitoring ) {
      k statsWindow =
          new StatsWindow();
      statsWindow.w2(true);
      this.d(statsWindow);
    }
  }

  public void createContent() {
    contentWidget = new LoadingWidget2();
    contentWidget.Q1(false);
    this.d(contentWidget);
  }

  public GameManager getGame() {
    return game;
  }

  public void layoutContent() {
    InvalidationUtils.invalidateRecursively(this.B0());
  }

  public void pause() {
  }

  public void resizeViewport(int width, int height) {
    I0().o(width, height, true);
  }

  public void resume() {
  }

  @Override
  public void handle(EventContext context) {
    EventType eventType = context.getEventType();
    // EnumMap.get returns null for a type with no entry, and such an event is then ignored here.
    EventHandler screen = eventScreens.get(eventType);

    if ( screen != null ) {
      screen.handle(context);
    }
  }

}
