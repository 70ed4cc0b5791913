// Stand-in for libGDX scene2d.ui Image under its real name (d_2 is the obfuscated name). Plain:
// nothing is drawn; the preferred size is the drawable's (scaling and alignment are only kept).
package com.badlogic.gdx.scenes.scene2d.ui;

import b.a.a.v.a.k.f_2;
import com.badlogic.gdx.utils.j0;

/** Image: shows a drawable, scaled into the widget's bounds. */
public class Image extends j {
  private f_2 drawable;
  private j0 scaling = com.badlogic.gdx.utils.Scaling.g;
  private int align = 1;
  private boolean keepAspect;

  public Image() {
  }

  /** setDrawable */
  public void f2(f_2 drawable) {
    if (this.drawable == drawable) {
      return;
    }
    if (drawable == null || this.drawable == null
        || B() != Layouts.drawableWidth(drawable) || L() != Layouts.drawableHeight(drawable)) {
      this.drawable = drawable;
      invalidateHierarchy();
    } else {
      this.drawable = drawable;
    }
  }

  /** getDrawable */
  public f_2 d2() {
    return drawable;
  }

  /** setScaling */
  public void g2(j0 scaling) {
    if (scaling == null) {
      throw new IllegalArgumentException("scaling cannot be null.");
    }
    this.scaling = scaling;
    invalidate();
  }

  public void setScaling(j0 scaling) {
    g2(scaling);
  }

  /** Keeps the drawable's aspect ratio whatever the scaling. */
  public void setKeepAspect(boolean keepAspect) {
    this.keepAspect = keepAspect;
    invalidate();
  }

  /** setAlign */
  public void e2(int align) {
    this.align = align;
    invalidate();
  }

  /** pack: sizes the image to its drawable. */
  public void b2() {
    pack();
  }

  @Override
  public float getMinWidth() {
    return 0;
  }

  @Override
  public float getMinHeight() {
    return 0;
  }

  /** getPrefWidth: the drawable's width */
  @Override
  public float B() {
    return Layouts.drawableWidth(drawable);
  }

  /** getPrefHeight: the drawable's height */
  @Override
  public float L() {
    return Layouts.drawableHeight(drawable);
  }
}
