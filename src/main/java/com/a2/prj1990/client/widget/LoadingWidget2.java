/*
 * Loading indicator built on BaseWidget2. It shows a localized loading label followed by an
 * animated dot label over a skin-tinted background. A Timer set to a trigger time of 1 and LOOP
 * mode runs tickDots. M0 advances the timer by delta only while u1() is true, so the dot cycle
 * pauses otherwise.
 */
package com.a2.prj1990.client.widget;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.f.timer.Timer;
import com.a2.prj1990.f.timer.TimerMode;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.badlogic.gdx.utils.n;

import org.apache.commons.lang3.StringUtils;

public class LoadingWidget2 extends BaseWidget2 {
  private final Label dotLabel;
  private final Timer<Void> dotTimer;
  /**
   * Number of dots currently shown, kept in the range 0 to 3.
   */
  private int dotIndex;

  public LoadingWidget2() {
    GameManager manager = GameManager.current();
    e_2 skin = manager.getAssets().r("skin/ui.json", e_2.class);
    n strings = manager.getAssets().r("i18n/strings", n.class);
    getBackground().f2(skin.u("white"));
    getBackground().H(skin.r("gray"));
    getBackground().A0().M = 0.75f;
    dotLabel = new Label(".", skin);
    // Starts at 1 to match the initial "." text, so the first tick shows "..".
    dotIndex = 1;
    dotTimer = Timer.fromRunnable(() -> tickDots());
    dotTimer.setTriggerTime(1f);
    dotTimer.setMode(TimerMode.LOOP);

    Label loadingLabel =
        new Label(strings.f("com.a2.prj1990.client.common.loading"), skin);
    getLayoutTable().D2();
    b_2 loadingCell = getLayoutTable().y2(loadingLabel);
    loadingCell.i();
    loadingCell.B();
    b_2 dotCell = getLayoutTable().y2(dotLabel);
    dotCell.y(4f);
    dotCell.i();
    dotCell.O(30f);
    dotCell.t();
    w2(true);
  }

  private void tickDots() {
    // Advances through 2, 3, 0, 1, 2 and so on, giving "..", "...", an empty label, "." and back
    // again.
    if (++dotIndex > 3) {
      dotIndex = 0;
    }
    dotLabel.o2(StringUtils.repeat('.', dotIndex));
  }

  @Override
  public void M0(float delta) {
    super.M0(delta);
    if (u1()) {
      Z1();
      // This is the only place the timer advances, so tickDots runs only while the widget is
      // updated with u1() true.
      dotTimer.update(delta);
    }
  }
}
