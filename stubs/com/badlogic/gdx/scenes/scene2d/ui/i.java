// Stand-in for libGDX scene2d.ui VerticalGroup (obfuscated name i). Plain: nothing is drawn, but
// the children are really placed in a column, top to bottom, with spacing, padding, fill, expand
// and alignment.
package com.badlogic.gdx.scenes.scene2d.ui;

/** VerticalGroup: children in one column, each at its preferred height. */
public class i extends k {
  private float space;
  private float padTop, padLeft, padBottom, padRight;
  private float fill;
  private boolean expand;
  private boolean reverse;
  private int align = 2;

  public i() {
  }

  /** fill(): each child as wide as the group. */
  public i A2() {
    fill = 1;
    invalidate();
    return this;
  }

  /** grow(): fill and expand. */
  public i C2() {
    expand = true;
    return A2();
  }

  /** pad(float) on all four sides */
  public i D2(float pad) {
    padTop = padLeft = padBottom = padRight = pad;
    invalidateHierarchy();
    return this;
  }

  /** padBottom */
  public i E2(float pad) {
    padBottom = pad;
    invalidateHierarchy();
    return this;
  }

  /** padLeft */
  public i F2(float pad) {
    padLeft = pad;
    invalidateHierarchy();
    return this;
  }

  /** padRight */
  public i G2(float pad) {
    padRight = pad;
    invalidateHierarchy();
    return this;
  }

  /** padTop */
  public i H2(float pad) {
    padTop = pad;
    invalidateHierarchy();
    return this;
  }

  /** reverse(): the last child on top. */
  public i I2() {
    reverse = true;
    invalidate();
    return this;
  }

  /** space: the gap between two children. */
  public i J2(float space) {
    this.space = space;
    invalidateHierarchy();
    return this;
  }

  /** top: the column keeps to the top of the group. */
  public i K2() {
    align = (align & (8 | 16)) | 2;
    invalidate();
    return this;
  }

  /** clearChildren: removes every child. */
  public i f2() {
    R0();
    return this;
  }

  /** bottom: the column keeps to the bottom of the group. */
  public i x2() {
    align = (align & (8 | 16)) | 4;
    invalidate();
    return this;
  }

  /** expand(): the children share the spare height. */
  public i z2() {
    expand = true;
    invalidate();
    return this;
  }

  private float measure(boolean width, boolean pref) {
    com.badlogic.gdx.utils.a_2<b.a.a.v.a.b_2> children = l2();
    float size = 0;
    for (int n = 0; n < children.size; n++) {
      b.a.a.v.a.b_2 child = children.get(n);
      if (width) {
        size = Math.max(size, pref ? Layouts.prefWidth(child) : Layouts.minWidth(child));
      } else {
        size += pref ? Layouts.prefHeight(child) : Layouts.minHeight(child);
      }
    }
    if (width) {
      return size + padLeft + padRight;
    }
    return size + space * Math.max(0, children.size - 1) + padTop + padBottom;
  }

  @Override
  public float getMinWidth() {
    return measure(true, false);
  }

  @Override
  public float getMinHeight() {
    return measure(false, false);
  }

  /** getPrefWidth: the widest child's, with the padding */
  @Override
  public float B() {
    return measure(true, true);
  }

  /** getPrefHeight: the children's, the spacing and the padding */
  @Override
  public float L() {
    return measure(false, true);
  }

  /** layout: places the children top to bottom (bottom to top when reversed). */
  @Override
  public void v2() {
    com.badlogic.gdx.utils.a_2<b.a.a.v.a.b_2> children = l2();
    int count = children.size;
    float areaWidth = m1() - padLeft - padRight;
    float areaHeight = b1() - padTop - padBottom;
    float spare = areaHeight - (L() - padTop - padBottom);
    float extra = expand && spare > 0 && count > 0 ? spare / count : 0;
    float used = L() - padTop - padBottom + extra * count;
    float y = padBottom + Layouts.alignY(align, areaHeight, used) + used;
    for (int n = 0; n < count; n++) {
      b.a.a.v.a.b_2 child = children.get(reverse ? count - 1 - n : n);
      float width = Table.size(fill, areaWidth, Layouts.minWidth(child), Layouts.prefWidth(child),
          Layouts.maxWidth(child));
      float height = Layouts.prefHeight(child) + extra;
      y -= height;
      float x = padLeft + Layouts.alignX(align, areaWidth, width);
      Layouts.place(child, x, y, width, height);
      y -= space;
    }
  }
}
