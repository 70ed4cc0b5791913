/*
 * Screen for a running match. It wraps a JoystickWidget built from the GameScreenConfiguration and
 * forwards every event to the base dispatch and then to that widget. When debug logging is on, it
 * also logs chat messages. dispose releases the widget after the base screen.
 */
package com.a2.prj1990.e.screens;

import com.a2.prj1990.client.widget.game.JoystickWidget;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.screenstate.GameScreenConfiguration;
import com.a2.prj1990.board.ChatMessage;
import com.a2.prj1990.f.net.event.EventType;
import com.a2.prj1990.f.t.game.MessageEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import java.util.Locale;
import java.util.Objects;

public class GameScreen extends BaseScreen {

  private static final Logger logger =
      LogManager.getLogger(GameScreen.class);

  private final GameScreenConfiguration configuration;

  private JoystickWidget gameView;

  public GameScreen(GameManager game,
      GameScreenConfiguration gameScreenConfiguration) {
    super(game);
    this.configuration = Objects.requireNonNull(gameScreenConfiguration ,
    "gameScreenConfiguration cannot be null");
  }

  @Override
  public void createContent() {
    super.createContent();

    gameView = new JoystickWidget(configuration);
    gameView.w2(true);
    this.d(gameView);
  }

  @Override
  public void dispose() {
    super.dispose();

    // gameView is set only in createContent, so this needs createContent to have run first.
    gameView.dispose();
  }

  @Override
  public void handle(EventContext context) {
    super.handle(context);

    // The widget sees every event, including MESSAGE, before the logging below.
    gameView.handle(context);

    if ( context.getEventType() == EventType.MESSAGE ) {
      // Assumes every MESSAGE event is a MessageEvent; any other class throws ClassCastException
      // here.
      final MessageEvent messageEvent = (MessageEvent) context.getEvent();

      // Checking first skips the locale lookup and the string formatting when debug is off.
      if ( logger.isDebugEnabled() ) {
        Locale locale = GameManager.current().getPlatformSupport().getLocale();

        ChatMessage message = messageEvent.getMessage();

        // Formatted with the platform locale; for example, id 7 and text "hi" give "Message: [7]
        // hi".
        logger.debug(String.format( locale , "Message: [%d] %s",
            message.getId(), message.getText()));
      }
    }
  }

}
