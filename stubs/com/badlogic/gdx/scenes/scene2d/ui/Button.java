// Stand-in for libGDX scene2d.ui Button. Plain: nothing is drawn, but the checked and disabled
// states work as in the engine: a click toggles checked unless disabled, every change of checked
// fires a change event (for calls from code only while programmatic change events are on, the
// default), a cancelled change event undoes it, and a button group may refuse the change.
package com.badlogic.gdx.scenes.scene2d.ui;

import b.a.a.v.a.f_2;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/** Button: a table that can be clicked and checked. */
public class Button extends Table {
  /** ButtonStyle: the drawables of the button's states. */
  public static class ButtonStyle {
    public b.a.a.v.a.k.f_2 up;
    public b.a.a.v.a.k.f_2 down;
    public b.a.a.v.a.k.f_2 over;
    public b.a.a.v.a.k.f_2 checked;
    public b.a.a.v.a.k.f_2 checkedOver;
    public b.a.a.v.a.k.f_2 disabled;

    public ButtonStyle() {
    }

    public ButtonStyle(ButtonStyle style) {
      up = style.up;
      down = style.down;
      over = style.over;
      checked = style.checked;
      checkedOver = style.checkedOver;
      disabled = style.disabled;
    }
  }

  private ButtonStyle style;
  private boolean isChecked;
  private boolean isDisabled;
  private boolean programmaticChangeEvents = true;
  ButtonGroup<? extends Button> buttonGroup;
  private final b.a.a.v.a.k.d_2 clickListener;

  public Button(e_2 skin, String styleName) {
    this(skin.o(styleName, ButtonStyle.class));
  }

  public Button(ButtonStyle style) {
    clickListener = new b.a.a.v.a.k.d_2() {
      @Override
      public void n(f_2 event, float x, float y) {
        if (f3()) {
          return;
        }
        boolean programmatic = programmaticChangeEvents;
        programmaticChangeEvents = true;
        try {
          i3(!isChecked);
        } finally {
          programmaticChangeEvents = programmatic;
        }
      }
    };
    P0(clickListener);
    setStyle(style);
    M1(B(), L());
  }

  public void setStyle(ButtonStyle style) {
    if (style == null) {
      throw new IllegalArgumentException("style cannot be null.");
    }
    this.style = style;
    invalidateHierarchy();
  }

  public ButtonStyle getStyle() {
    return style;
  }

  /** isChecked */
  public boolean e3() {
    return isChecked;
  }

  /** setChecked: fires a change event while programmatic change events are on. */
  public void i3(boolean checked) {
    setChecked(checked, programmaticChangeEvents);
  }

  void setChecked(boolean checked, boolean fireEvent) {
    if (isChecked == checked) {
      return;
    }
    if (buttonGroup != null && !buttonGroup.canCheck(this, checked)) {
      return;
    }
    isChecked = checked;
    if (fireEvent && Y0(new ChangeListener.ChangeEvent())) {
      isChecked = !checked;
    }
    stateChanged();
  }

  /** isDisabled */
  public boolean f3() {
    return isDisabled;
  }

  /** setDisabled: a disabled button ignores clicks. */
  public void k3(boolean disabled) {
    isDisabled = disabled;
    stateChanged();
  }

  /** setProgrammaticChangeEvents */
  public void l3(boolean programmaticChangeEvents) {
    this.programmaticChangeEvents = programmaticChangeEvents;
  }

  public boolean isPressed() {
    return clickListener.u();
  }

  /** Called after the checked or disabled state changed (the image buttons pick their image). */
  void stateChanged() {
  }

  /** getPrefWidth: the table's, or the background's width if that is more. */
  @Override
  public float B() {
    return Math.max(super.B(), style == null ? 0 : Layouts.drawableWidth(style.up));
  }

  /** getPrefHeight: the table's, or the background's height if that is more. */
  @Override
  public float L() {
    return Math.max(super.L(), style == null ? 0 : Layouts.drawableHeight(style.up));
  }
}
