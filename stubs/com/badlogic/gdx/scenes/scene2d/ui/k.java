// Stand-in for libGDX scene2d.ui WidgetGroup (obfuscated name k). Plain: nothing is drawn, but the
// layout flags, fill-parent sizing and the layout callback work as in the engine.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;

/** WidgetGroup: a group with a preferred size that lays out its children when validated. */
public class k extends b.a.a.v.a.e_2 implements b.a.a.v.a.k.h {
  private boolean needsLayout = true;
  private boolean fillParent;

  public k() {
  }

  /** getPrefWidth */
  public float B() {
    return 0;
  }

  /** getPrefHeight */
  public float L() {
    return 0;
  }

  /**
   * validate: sizes a fill-parent group to its parent, lays it out if it was invalid, then
   * validates the layout children (the engine does that while drawing).
   */
  public void X() {
    if (fillParent) {
      Layouts.fillParent(this);
    }
    for (int n = 0; needsLayout && n < 5; n++) {
      needsLayout = false;
      v2();
    }
    com.badlogic.gdx.utils.a_2<b.a.a.v.a.b_2> children = l2();
    for (int n = 0; n < children.size; n++) {
      b.a.a.v.a.b_2 child = children.get(n);
      if (child instanceof b.a.a.v.a.k.h) {
        ((b.a.a.v.a.k.h) child).X();
      }
    }
  }

  public boolean needsLayout() {
    return needsLayout;
  }

  public void invalidate() {
    needsLayout = true;
  }

  /** Invalidates this group and every layout ancestor (their preferred sizes may change). */
  public void invalidateHierarchy() {
    Layouts.invalidateHierarchy(this);
  }

  @Override
  protected void childrenChanged() {
    super.childrenChanged();
    invalidateHierarchy();
  }

  @Override
  protected void X1() {
    super.X1();
    invalidate();
  }

  /** Sizes the group to its preferred size and lays it out. */
  public void pack() {
    M1(B(), L());
    if (needsLayout) {
      X();
      M1(B(), L());
    }
    X();
  }

  /** setFillParent */
  public void w2(boolean fillParent) {
    this.fillParent = fillParent;
  }

  /** layout (callback): places the children; the plain group leaves them where they are. */
  public void v2() {
  }

  /** draw: validates first, as the engine does, then walks the children. */
  @Override
  public void i(Batch batch, float parentAlpha) {
    X();
    super.i(batch, parentAlpha);
  }
}
