// Stand-in for libGDX scene2d.ui Container under its real name (c_2 is the obfuscated name).
// Plain: nothing is drawn, but the one actor is really placed: padding, fill and alignment.
package com.badlogic.gdx.scenes.scene2d.ui;

/** Container: a group holding one actor, placed inside its padding. */
public class Container<T extends b.a.a.v.a.b_2> extends k {
  private T actor;
  private float padTop, padLeft, padBottom, padRight;
  private float fillX, fillY;
  private int align = 1;

  public Container() {
  }

  public Container(T actor) {
    E2(actor);
  }

  /** setActor: the old actor leaves the container. */
  public void E2(T actor) {
    if (actor == this) {
      throw new IllegalArgumentException("actor cannot be the Container.");
    }
    if (actor == this.actor) {
      return;
    }
    if (this.actor != null && this.actor.f1() == this) {
      this.actor.C1();
    }
    this.actor = actor;
    if (actor != null) {
      a2(actor);
    }
  }

  /** getActor */
  public T A2() {
    return actor;
  }

  /** removeActorAt: the container forgets its actor when it leaves. */
  @Override
  public b.a.a.v.a.b_2 p2(int index, boolean unfocus) {
    b.a.a.v.a.b_2 removed = super.p2(index, unfocus);
    if (removed == actor) {
      actor = null;
    }
    return removed;
  }

  @Override
  public void R0() {
    actor = null;
    super.R0();
  }

  /** setClip: only drawing would clip, so it does nothing here. */
  public Container<T> F2(boolean clip) {
    return this;
  }

  /** fill() on both axes */
  public Container<T> y2() {
    fillX = 1;
    fillY = 1;
    invalidate();
    return this;
  }

  /** fillX */
  public Container<T> z2() {
    fillX = 1;
    invalidate();
    return this;
  }

  /** top: the actor keeps to the top (the horizontal alignment stays). */
  public Container<T> G2() {
    align = (align & (8 | 16)) | 2;
    invalidate();
    return this;
  }

  /** pad(float) on all four sides */
  public Container<T> B2(float pad) {
    padTop = padLeft = padBottom = padRight = pad;
    invalidateHierarchy();
    return this;
  }

  /** padBottom */
  public Container<T> C2(float pad) {
    padBottom = pad;
    invalidateHierarchy();
    return this;
  }

  /** padTop */
  public Container<T> D2(float pad) {
    padTop = pad;
    invalidateHierarchy();
    return this;
  }

  @Override
  public float getMinWidth() {
    return (actor == null ? 0 : Layouts.minWidth(actor)) + padLeft + padRight;
  }

  @Override
  public float getMinHeight() {
    return (actor == null ? 0 : Layouts.minHeight(actor)) + padTop + padBottom;
  }

  /** getPrefWidth */
  @Override
  public float B() {
    return (actor == null ? 0 : Layouts.prefWidth(actor)) + padLeft + padRight;
  }

  /** getPrefHeight */
  @Override
  public float L() {
    return (actor == null ? 0 : Layouts.prefHeight(actor)) + padTop + padBottom;
  }

  /** layout: places the actor inside the padding, filled or at its preferred size, aligned. */
  @Override
  public void v2() {
    if (actor == null) {
      return;
    }
    float areaWidth = m1() - padLeft - padRight;
    float areaHeight = b1() - padTop - padBottom;
    float width = Table.size(fillX, areaWidth, Layouts.minWidth(actor), Layouts.prefWidth(actor),
        Layouts.maxWidth(actor));
    float height = Table.size(fillY, areaHeight, Layouts.minHeight(actor),
        Layouts.prefHeight(actor), Layouts.maxHeight(actor));
    float x = padLeft + Layouts.alignX(align, areaWidth, width);
    float y = padBottom + Layouts.alignY(align, areaHeight, height);
    Layouts.place(actor, x, y, width, height);
  }
}
