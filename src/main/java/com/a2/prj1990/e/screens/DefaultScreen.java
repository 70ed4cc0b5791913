/*
 * Screen that adds a SettingsPanel on top of the base content and, after the base dispatch, marks
 * the three auxiliary connection events done. dispose releases that panel after the base screen.
 */
package com.a2.prj1990.e.screens;

import com.a2.prj1990.client.widget.connect.SettingsPanel;
import com.a2.prj1990.client.widget.connect.placeholder.EmptyProfilePanel;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.event.EventContext;
import com.a2.prj1990.f.net.event.Event;
import com.a2.prj1990.f.net.event.EventType;

public class DefaultScreen extends BaseScreen {

  private SettingsPanel auxiliaryPanel;

  public DefaultScreen(GameManager game) {
    super(game);
  }

  /**
   * Passes e a predicate that matches only EmptyProfilePanel actors and no other actor type.
   */
  private void removeAuxiliaryActors() {
    this.e(actor -> {
      if ( actor instanceof EmptyProfilePanel ) {
        return true;
      }

      return false;
    });
  }

  @Override
  public void createContent() {
    super.createContent();

    auxiliaryPanel = new SettingsPanel();
    auxiliaryPanel.w2(true);
    this.d(auxiliaryPanel);

    // Runs after the SettingsPanel is added, so that panel is already present when the predicate
    // is applied.
    removeAuxiliaryActors();
  }

  @Override
  public void dispose() {
    super.dispose();
    auxiliaryPanel.dispose();
  }

  @Override
  public void handle(EventContext context) {
    super.handle(context);
    Event event = context.getEvent();

    // Only AUXILIARY_CONNECTED, AUXILIARY_DISCONNECTED and AUXILIARY_INITIALIZED are marked done,
    // and only after super.handle has routed the event.
    if ( (event.getEventType() == EventType.AUXILIARY_CONNECTED) ||
         (event.getEventType() == EventType.AUXILIARY_DISCONNECTED) ||
         (event.getEventType() == EventType.AUXILIARY_INITIALIZED) ) {
      context.markDone();
    }
  }

}
