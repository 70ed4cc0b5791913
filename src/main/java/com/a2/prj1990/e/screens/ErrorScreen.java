/*
 * Shows an error as a vertical layout: badge image, title, wrapped message, an OK button, and
 * scrollable details. The text comes from the i18n strings bundle and the ErrorMessage passed in.
 * Pressing the button calls showStartScreen on the game.
 */
package com.a2.prj1990.e.screens;

import com.a2.prj1990.client.widget.RegionImage;
import com.a2.prj1990.client.widget.ScrollPaneWidget;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.ErrorMessage;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.badlogic.gdx.scenes.scene2d.ui.g;
import com.badlogic.gdx.utils.n;

import java.util.Objects;

public class ErrorScreen extends BaseScreen {

  /**
   * Never null, because the constructor checks it; its message and optional details fill the
   * labels.
   */
  private final ErrorMessage errorInfo;

  public ErrorScreen(GameManager game, ErrorMessage errorMessage) {
    super(game);

    this.errorInfo = Objects.requireNonNull(errorMessage, "errorMessage cannot be "
        + "null");
  }

  @Override
  public void createContent() {
    super.createContent();

    GameManager game = GameManager.current();
    n strings = game.getAssets().r("i18n/strings", n.class);

    e_2 uiSkin = game.getAssets().r("skin/ui.json", e_2.class);
    m project1990 = game.getAssets().r("atlas/project1990.atlas",
        m.class);

    RegionImage errorBadge = new RegionImage();
    errorBadge.setRegion(project1990.d("staff_dead"));

    b.a.a.v.a.b_2 button = new TextButton(strings.f("com.a2.prj1990.client.error.ok"), uiSkin);
    button.R1(200);
    button.G1(60);

    Label headerLabel = new Label(strings.f("com.a2.prj1990.client.error.title"), uiSkin);
    headerLabel.j2(1);

    String message = errorInfo.getMessage();
    Label messageLabel = new Label(message, uiSkin);
    messageLabel.j2(1);
    messageLabel.q2(true);

    // When the error has no details, the scroller holds an empty label.
    String readme = errorInfo.getDetails().orElse( "" );
    Label readmeLabel = new Label(readme, uiSkin);

    ScrollPaneWidget scroller = new ScrollPaneWidget();
    scroller.R2(readmeLabel);
    scroller.g3();

    readmeLabel.j2(10);

    g table = new g();
    table.V2(12);
    table.w2(true);
    this.d(table);

    b_2 cell;

    // Each cell below takes one actor; they are added in the order badge, header, message, button,
    // scroller, and that order is the order on screen.
    cell = table.y2(errorBadge);
    cell.v(2);
    cell.a();
    cell.G(64);
    cell.j();
    cell.C();

    cell = table.y2(headerLabel);
    cell.v(2);
    cell.C();

    cell = table.y2(messageLabel);
    cell.v(2);
    cell.x(8);
    cell.p();
    cell.C();

    cell = table.y2(button);
    cell.v(2);
    cell.O(196);
    cell.C();

    cell = table.y2(scroller);
    cell.v(2);
    cell.o();

    // The listener calls getGame().showStartScreen() on each callback and ignores the event and
    // actor it receives.
    button.P0( new b.a.a.v.a.k.c_2() {

      @Override
      public void a(b.a.a.v.a.k.c_2.a_2 event, b.a.a.v.a.b_2 actor) {
        getGame().showStartScreen();
      }

    } );
  }

}
