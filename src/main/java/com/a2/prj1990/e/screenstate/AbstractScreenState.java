/*
 * Runs one BaseScreen through its lifecycle. k builds the screen, fills it, sizes it to the window
 * and lays it out. Each frame, a clears to getClearColor and then calls the screen. l installs the
 * screen as the input processor. Subclasses supply only createScreen and may override
 * getClearColor.
 */
package com.a2.prj1990.e.screenstate;

import b.a.a.p;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.client.RenderUtils;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.event.EventHandler;
import com.a2.prj1990.e.screens.BaseScreen;
import com.badlogic.gdx.graphics.Color;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.Objects;

/**
 * Owns one BaseScreen built by createScreen. k (set up) must run before a, b (dispose),
 * i (resize) or l (show), which use the screen without a null check.
 */
public abstract class AbstractScreenState implements p, EventHandler {

  private static final Logger logger =
      LogManager.getLogger(AbstractScreenState.class);

  private final GameManager game;

  private BaseScreen screen;

  protected AbstractScreenState(final GameManager game) {
    this.game = Objects.requireNonNull(game, "game cannot be null");
  }

  @Override
  public void a(final float delta) {
    if ( logger.isTraceEnabled() ) {
      logger.trace( "{}#render", getScreenName() );
    }

    // Looked up each frame, so a subclass override such as LobbyScreenState's changes every
    // frame's background.
    Color clearColor = getClearColor();
    RenderUtils.clearScreen(clearColor);

    screen.c(delta);
    screen.P();
  }

  public void b() {
    logger.info("{}#dispose", getScreenName());
    // Calls only the screen's dispose; subclass screens also release their own widgets there.
    screen.dispose();
  }

  Color getClearColor() {
    return Color.e;
  }

  protected GameManager getGame() {
    return game;
  }

  String getScreenName() {
	return this.getClass().getCanonicalName();
  }

  public void f() {
    logger.info("{}#hide", getScreenName());
  }

  /**
   * Called once per k; each call builds a new screen that replaces any earlier one.
   */
  protected abstract BaseScreen createScreen();

  public void h() {
    logger.info("{}#pause", getScreenName());

    // h (pause), j (resume) and handle tolerate a screen that k has not built yet.
    if ( screen != null ) {
      screen.pause();
    }
  }

  public void i(int width, int height) {
    logger.info("{}#resize", getScreenName());

    screen.resizeViewport(width, height);
  }

  public void j() {
    logger.info("{}#resume", getScreenName());

    if ( screen != null ) {
      screen.resume();
    }
  }

  /**
   * The order matters: createContent builds the widgets that resizeViewport and layoutContent then
   * size and invalidate for the current window width and height.
   */
  public void k() {
    this.logger.info("{}#setUp", getScreenName() );

    this.screen = createScreen();
    this.screen.createContent();

    int windowWidth = b.a.a.h.b.getWidth();
    int windowHeight = b.a.a.h.b.getHeight();
    this.screen.resizeViewport(windowWidth, windowHeight);

    this.screen.layoutContent();
  }

  public void l() {
    logger.info("{}#show", getScreenName());

    // Hands the screen to the input processor setter, so l relies on k having built it.
    b.a.a.h.d.setInputProcessor(screen);
  }

  @Override
  public void handle(EventContext context) {
    if ( screen != null ) {
      screen.handle(context);
    }
  }

}
