// Stand-in for libGDX scene2d.ui Widget (obfuscated name j). Plain: nothing is drawn, but the
// layout flags, fill-parent sizing and the layout callback work as in the engine.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;

/** Widget: a leaf actor with a preferred size that lays itself out when validated. */
public class j extends b.a.a.v.a.b_2 implements b.a.a.v.a.k.h {
  private boolean needsLayout = true;
  private boolean fillParent;

  public j() {
  }

  /** getPrefWidth */
  public float B() {
    return 0;
  }

  /** getPrefHeight */
  public float L() {
    return 0;
  }

  /** validate: sizes a fill-parent widget to its parent, then lays it out if it was invalid. */
  public void X() {
    if (fillParent) {
      Layouts.fillParent(this);
    }
    if (!needsLayout) {
      return;
    }
    needsLayout = false;
    a2();
  }

  public boolean needsLayout() {
    return needsLayout;
  }

  public void invalidate() {
    needsLayout = true;
  }

  /** Invalidates this widget and every layout ancestor (their preferred sizes may change). */
  public void invalidateHierarchy() {
    Layouts.invalidateHierarchy(this);
  }

  @Override
  protected void X1() {
    super.X1();
    invalidate();
  }

  /** Sizes the widget to its preferred size and lays it out. */
  public void pack() {
    M1(B(), L());
    X();
  }

  /** setFillParent */
  public void w2(boolean fillParent) {
    this.fillParent = fillParent;
  }

  /** setFillParent (the Widget's own name for it). */
  public void c2(boolean fillParent) {
    w2(fillParent);
  }

  /** layout (callback): places what the widget holds; the plain widget holds nothing. */
  public void a2() {
  }

  /** draw: validates first, as the engine does; nothing is drawn. */
  @Override
  public void i(Batch batch, float parentAlpha) {
    X();
  }
}
