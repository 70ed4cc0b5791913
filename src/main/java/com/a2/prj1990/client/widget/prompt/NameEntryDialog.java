/*
 * A one-line chat input: a text field plus a ">" button that sends the text as a MessageEvent over
 * the current session. Every edit copies the text into ClientSettings, and the constructor
 * restores that copy, so unsent text carries over to the next dialog. submit clears the field and
 * the stored copy, then sends non-blank text. It then disables both inputs and runs a three-unit
 * countdown whose placeholder text depends on countdownActive and showPlaceholder, followed by
 * re-enabling the inputs. After each send, a DismissAction is passed to Y0.
 */
package com.a2.prj1990.client.widget.prompt;

import b.a.a.v.a.f_2;
import b.a.a.v.a.g;
import b.a.a.v.a.h;
import b.a.a.v.a.j.a_2;
import b.a.a.v.a.j.c_2;

import com.a2.prj1990.client.widget.BaseWidget2;
import com.a2.prj1990.client.widget.function.EnabledButtonListener;
import com.a2.prj1990.board.ChatMessage;
import com.a2.prj1990.f.t.game.MessageEvent;
import com.a2.prj1990.client.ClientSettings;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.I18NBundle;

import org.apache.commons.lang3.StringUtils;

public class NameEntryDialog extends BaseWidget2 {

  /**
   * Decides whether placeholderText is shown at construction and after the countdown ends.
   */
  private final boolean showPlaceholder;
  private final String placeholderText;
  private final String waitingText;

  private final TextField inputField;
  private final TextButton submitButton;

  /**
   * Read on every countdown step, so setCountdownActive takes effect on the next step of a running
   * countdown.
   */
  private boolean countdownActive;

  public NameEntryDialog(boolean showPlaceholder) {
    this.showPlaceholder = showPlaceholder;
    GameManager manager = GameManager.current();
    Skin skin = manager.getAssets().r("skin/ui.json", Skin.class);
    I18NBundle strings = manager.getAssets().r("i18n/strings", I18NBundle.class);
    ClientSettings clientSettings = manager.getSettings();
    placeholderText = strings.f("com.a2.prj1990.client.common.enterMessage");
    waitingText = strings.f("com.a2.prj1990.client.common.pleaseWait");
    inputField = new TextField("", skin, "black-text-field");
    if (showPlaceholder) {
      inputField.E2(placeholderText);
    }
    inputField.D2(50);
    String preservedMessage = clientSettings.findPreservedChatMessage().orElse(null);
    // A restored message is put in the field and its length passed to B2; no preserved message
    // leaves the field empty.
    if (preservedMessage != null) {
      inputField.H2(preservedMessage);
      inputField.B2(preservedMessage.length());
    }
    submitButton = new TextButton(">", skin);
    Cell inputCell = getLayoutTable().y2(inputField);
    inputCell.z(2);
    inputCell.p();
    Cell buttonCell = getLayoutTable().y2(submitButton);
    buttonCell.y(2);
    buttonCell.O(36);
    // show the remaining seconds during the countdown by default
    countdownActive = true;
    bindListeners();
  }

  private void bindListeners() {
    ClientSettings settings = GameManager.current().getSettings();
    inputField.P0(new g() {
      @Override
      public boolean f(f_2 event, int keycode) {
        // 66 is the Enter key
        if (event.p() == 66) {
          submit();
          return true;
        }
        return false;
      }
    });
    // Every edit stores the current text so that a new dialog restores it. Text for which
    // StringUtils.isBlank holds is stored as null.
    inputField.I2((field, c) -> {
      String text = field.r2();
      settings.setPreservedChatMessage(StringUtils.isBlank(text) ? null : text);
    });
    submitButton.P0(new EnabledButtonListener() {
      @Override
      public void n(f_2 event, float x, float y) {
        submit();
      }
    });
  }

  private void enableInput() {
    inputField.C2(false);
  }

  private void enableSubmit() {
    submitButton.k3(false);
  }

  /**
   * The field and the stored copy are cleared before the blank check, so submitting only
   * whitespace also wipes both.
   */
  private void submit() {
    String message = inputField.r2();
    inputField.H2(null);
    GameManager manager = GameManager.current();
    manager.getSettings().setPreservedChatMessage(null);
    if (StringUtils.isBlank(message)) {
      return;
    }
    ChatMessage chatMessage = new ChatMessage();
    chatMessage.setText(message);
    MessageEvent messageEvent = new MessageEvent();
    messageEvent.setMessage(chatMessage);
    manager.getSession().send(messageEvent);
    // drop the keyboard focus and disable the inputs until the countdown is over
    j1().R0(null);
    inputField.C2(true);
    submitButton.k3(true);
    // Each step calls the parent h, then computes seconds from MathUtils.a(i() - j()). While not
    // finished and seconds is above zero, the placeholder is waitingText plus seconds, or none if
    // countdownActive is false. Otherwise it reverts to placeholderText or none, depending on
    // showPlaceholder.
    c_2 countdownAction = new c_2(3) {
      @Override
      protected boolean h(float delta) {
        boolean finished = super.h(delta);
        int seconds = MathUtils.a(i() - j());
        if (!finished && seconds > 0) {
          if (countdownActive) {
            inputField.E2(waitingText + " " + seconds);
          } else {
            inputField.E2(null);
          }
        } else {
          if (showPlaceholder) {
            inputField.E2(placeholderText);
          } else {
            inputField.E2(null);
          }
        }
        return finished;
      }
    };
    // The countdown comes first and the enableInput and enableSubmit calls after it, all passed to
    // a_2.l in that order.
    N0(a_2.l(countdownAction,
        a_2.h(() -> enableInput()),
        a_2.h(() -> enableSubmit())));
    // Reached only after a send, so blank submits never produce a DismissAction.
    Y0(new DismissAction());
  }

  /**
   * Force the text input to be focused so it can be used to receive input.
   */
  public void focusInput() {
    // Focus is given, and the onscreen keyboard shown, only when j1() is non-null and both u2() on
    // the field and f3() on the button are false.
    h stage = j1();
    if (stage != null && !inputField.u2() && !submitButton.f3()) {
      stage.R0(inputField);
      b.a.a.h.d.setOnscreenKeyboardVisible(true);
    }
  }

  /**
   * Sets whether the countdown should be active on the display.
   *
   * @param countdownActive true if the countdown should be shown, false otherwise
   */
  public void setCountdownActive(boolean countdownActive) {
    this.countdownActive = countdownActive;
  }

}
