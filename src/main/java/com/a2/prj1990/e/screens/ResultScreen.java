/*
 * Result screen that builds a ResultPane from its configuration in createContent. It forwards each
 * event to the base dispatch and then to the pane, and it disposes the pane after the base screen.
 */
package com.a2.prj1990.e.screens;

import com.a2.prj1990.client.widget.result.ResultPane;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.e.screenstate.ResultScreenConfiguration;

import java.util.Objects;

public class ResultScreen extends BaseScreen {

  private final ResultScreenConfiguration configuration;

  private ResultPane resultView;

  public ResultScreen(GameManager game,
      ResultScreenConfiguration resultScreenConfiguration) {
    super(game);

    this.configuration = Objects.requireNonNull(resultScreenConfiguration ,
    "resultScreenConfiguration cannot be null");
  }

  @Override
  public void createContent() {
    super.createContent();

    resultView = new ResultPane(configuration);
    resultView.w2(true);
    this.d(resultView);
  }

  @Override
  public void dispose() {
    super.dispose();

    resultView.dispose();
  }

  @Override
  public void handle(EventContext context) {
    super.handle(context);

    // resultView exists only after createContent, so handle depends on that call having happened.
    resultView.handle(context);
  }

}
