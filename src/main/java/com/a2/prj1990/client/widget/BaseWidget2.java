/*
 * Abstract base widget that builds a RegionImage background and a g layout table in its
 * constructor, adds both as children, and gives subclasses protected access to them. B and L
 * report the larger of the two children's values, or 0 when the widget was built with the flag
 * off.
 */
package com.a2.prj1990.client.widget;

import com.badlogic.gdx.scenes.scene2d.ui.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.g;
import com.badlogic.gdx.scenes.scene2d.ui.k;

/**
 * A widget with a background image and a layout table, used as the base for other widgets.
 */
public abstract class BaseWidget2 extends k {
  private final RegionImage background;
  private final g layoutTable;
  /**
   * Fixed at construction. When false, B and L return 0 whatever the children report.
   */
  private final boolean enabled;

  protected BaseWidget2() {
    // The no-argument constructor always keeps the enabled behaviour.
    this(true);
  }

  protected BaseWidget2(boolean pEnabled) {
    background = new RegionImage();
    background.c2(true);
    layoutTable = new g();
    layoutTable.w2(true);
    a2(background);
    a2(layoutTable);
    enabled = pEnabled;
  }

  public void setAlpha(float alpha) {
    A0().M = alpha;
  }

  @Override
  public float B() {
    // Takes the larger of the two children, e.g. 40 and 60 give 60; a disabled widget gives 0.
    return enabled ? Math.max(background.B(), layoutTable.B()) : 0;
  }

  @Override
  public float L() {
    return enabled ? Math.max(background.L(), layoutTable.L()) : 0;
  }

  protected RegionImage getBackground() {
    return background;
  }

  protected com.badlogic.gdx.scenes.scene2d.ui.Cell<?> getCell(int index) {
    return layoutTable.O2().get(index);
  }

  protected g getLayoutTable() {
    return layoutTable;
  }
}
