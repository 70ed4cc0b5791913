// Stand-in for libGDX scene2d.ui ButtonGroup: radio-button logic as in the engine. At least the
// minimum and at most the maximum number of its buttons are checked; checking one more than the
// maximum unchecks the one checked last.
package com.badlogic.gdx.scenes.scene2d.ui;

import java.util.ArrayList;
import java.util.List;

/** ButtonGroup: buttons of which a limited number may be checked. */
public class ButtonGroup<T extends Button> {
  private final List<T> buttons = new ArrayList<>();
  private final List<T> checkedButtons = new ArrayList<>();
  private int minCheckCount = 1;
  private int maxCheckCount = 1;
  private T lastChecked;

  public ButtonGroup() {
  }

  /** add: the button is checked if it was, or while the group has fewer than its minimum. */
  public void a(T button) {
    if (button == null) {
      throw new IllegalArgumentException("button cannot be null.");
    }
    button.buttonGroup = null;
    boolean shouldCheck = button.e3() || buttons.size() < minCheckCount;
    button.i3(false);
    button.buttonGroup = this;
    buttons.add(button);
    button.i3(shouldCheck);
  }

  /** remove */
  public void e(T button) {
    if (button == null) {
      throw new IllegalArgumentException("button cannot be null.");
    }
    button.buttonGroup = null;
    buttons.remove(button);
    checkedButtons.remove(button);
  }

  /** clear: forgets every button (their checked states stay). */
  public void c() {
    for (T button : buttons) {
      button.buttonGroup = null;
    }
    buttons.clear();
    checkedButtons.clear();
  }

  /** getChecked: the first checked button, or null. */
  public T d() {
    return checkedButtons.isEmpty() ? null : checkedButtons.get(0);
  }

  /** setMaxCheckCount: -1 means no maximum. */
  public void f(int maxCheckCount) {
    if (maxCheckCount == 0) {
      maxCheckCount = -1;
    }
    this.maxCheckCount = maxCheckCount;
  }

  /** setMinCheckCount */
  public void g(int minCheckCount) {
    this.minCheckCount = minCheckCount;
  }

  /** Whether the button may change to the new state; keeps the list of checked buttons. */
  boolean canCheck(Button button, boolean newState) {
    if (button.e3() == newState) {
      return false;
    }
    @SuppressWarnings("unchecked")
    T member = (T) button;
    if (!newState) {
      // Keep the button checked to keep the minimum.
      if (checkedButtons.size() <= minCheckCount) {
        return false;
      }
      checkedButtons.remove(member);
    } else {
      // Keep the button unchecked to keep the maximum, unless the last checked one gives way.
      if (maxCheckCount != -1 && checkedButtons.size() >= maxCheckCount) {
        int old = minCheckCount;
        minCheckCount = 0;
        lastChecked.i3(false);
        minCheckCount = old;
      }
      checkedButtons.add(member);
      lastChecked = member;
    }
    return true;
  }
}
