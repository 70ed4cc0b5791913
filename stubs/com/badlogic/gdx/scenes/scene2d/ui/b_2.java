// Stand-in for libGDX scene2d.ui Cell (obfuscated name b_2, the base holding the members; Cell is
// the real name). A table cell: its actor, explicit sizes, padding, fill, expand, alignment,
// colspan and uniform, which Table's layout reads.
package com.badlogic.gdx.scenes.scene2d.ui;

/** Cell: the settings of one table cell; each setter returns the cell for chaining. */
public class b_2<T extends b.a.a.v.a.b_2> {
  Table table;
  b.a.a.v.a.b_2 actor;
  /** Explicit sizes; null takes the actor's own. */
  Float minWidth, minHeight, prefWidth, prefHeight, maxWidth, maxHeight;
  float padTop, padLeft, padBottom, padRight;
  float fillX, fillY;
  int expandX, expandY;
  int align = 1;
  int colspan = 1;
  boolean uniformX, uniformY;
  boolean endRow;
  /** Set by the table's layout. */
  int column, row;

  public b_2() {
  }

  /** Copies the settings (not the actor) of another cell, as new cells take the defaults. */
  void set(b_2<?> c) {
    minWidth = c.minWidth;
    minHeight = c.minHeight;
    prefWidth = c.prefWidth;
    prefHeight = c.prefHeight;
    maxWidth = c.maxWidth;
    maxHeight = c.maxHeight;
    padTop = c.padTop;
    padLeft = c.padLeft;
    padBottom = c.padBottom;
    padRight = c.padRight;
    fillX = c.fillX;
    fillY = c.fillY;
    expandX = c.expandX;
    expandY = c.expandY;
    align = c.align;
    colspan = c.colspan;
    uniformX = c.uniformX;
    uniformY = c.uniformY;
  }

  @SuppressWarnings("unchecked")
  private b_2<T> self() {
    return this;
  }

  private void changed() {
    if (table != null) {
      table.invalidate();
    }
  }

  /** setActor: replaces the cell's actor (the old one leaves the table). */
  @SuppressWarnings("unchecked")
  public <A extends b.a.a.v.a.b_2> b_2<A> E(A newActor) {
    if (actor != newActor) {
      if (actor != null && table != null && actor.f1() == table) {
        actor.C1();
      }
      actor = newActor;
      if (newActor != null && table != null) {
        table.a2(newActor);
      }
      changed();
    }
    return (b_2<A>) this;
  }

  /** clearActor */
  public b_2<T> d() {
    E(null);
    return self();
  }

  /** size(float): sets the minimum, preferred and maximum width and height. */
  public b_2<T> G(float size) {
    return H(size, size);
  }

  /** size(width, height) */
  public b_2<T> H(float width, float height) {
    O(width);
    return r(height);
  }

  /** size(Value) */
  public b_2<T> I(h size) {
    return G(size.get(actor));
  }

  /** width(float) */
  public b_2<T> O(float width) {
    minWidth = prefWidth = maxWidth = width;
    changed();
    return self();
  }

  /** height(float) */
  public b_2<T> r(float height) {
    minHeight = prefHeight = maxHeight = height;
    changed();
    return self();
  }

  /** pad(float) on all four sides */
  public b_2<T> v(float pad) {
    padTop = padLeft = padBottom = padRight = pad;
    changed();
    return self();
  }

  /** pad(Value) */
  public b_2<T> w(h pad) {
    return v(pad.get(actor));
  }

  /** padBottom */
  public b_2<T> x(float pad) {
    padBottom = pad;
    changed();
    return self();
  }

  /** padLeft */
  public b_2<T> y(float pad) {
    padLeft = pad;
    changed();
    return self();
  }

  /** padRight */
  public b_2<T> z(float pad) {
    padRight = pad;
    changed();
    return self();
  }

  /** padTop */
  public b_2<T> A(float pad) {
    padTop = pad;
    changed();
    return self();
  }

  /** fill(x, y): the share of the cell's space the actor takes on each axis (0 to 1). */
  public b_2<T> l(float x, float y) {
    fillX = x;
    fillY = y;
    changed();
    return self();
  }

  /** fill() */
  public b_2<T> k() {
    return l(1, 1);
  }

  /** fillX */
  public b_2<T> m() {
    return l(1, fillY);
  }

  /** fillY */
  public b_2<T> n() {
    return l(fillX, 1);
  }

  /** expand(x, y): the weight with which the cell's column and row take spare space. */
  public b_2<T> h(int x, int y) {
    expandX = x;
    expandY = y;
    changed();
    return self();
  }

  /** expand() */
  public b_2<T> g() {
    return h(1, 1);
  }

  /** expandX */
  public b_2<T> i() {
    return h(1, expandY);
  }

  /** expandY */
  public b_2<T> j() {
    return h(expandX, 1);
  }

  /** grow(): expand and fill */
  public b_2<T> o() {
    g();
    return k();
  }

  /** growX */
  public b_2<T> p() {
    i();
    return m();
  }

  /** growY */
  public b_2<T> q() {
    j();
    return n();
  }

  /** colspan */
  public b_2<T> e(int colspan) {
    this.colspan = Math.max(1, colspan);
    changed();
    return self();
  }

  private b_2<T> align(int horizontal, int vertical) {
    align = horizontal | vertical;
    changed();
    return self();
  }

  /** center */
  public b_2<T> b() {
    return align(1, 0);
  }

  /** bottom: keeps the horizontal alignment */
  public b_2<T> a() {
    return align(align & (8 | 16), 4);
  }

  /** left: keeps the vertical alignment */
  public b_2<T> t() {
    return align(8, align & (2 | 4));
  }

  /** right: keeps the vertical alignment */
  public b_2<T> B() {
    return align(16, align & (2 | 4));
  }

  /** uniform(): the same size as the other uniform cells on both axes */
  public b_2<T> M() {
    uniformX = true;
    uniformY = true;
    changed();
    return self();
  }

  /** uniformX */
  public b_2<T> N() {
    uniformX = true;
    changed();
    return self();
  }

  /** row(): ends the table's current row after this cell. */
  public void C() {
    if (table != null) {
      table.row();
    }
  }

  float actorMinWidth() {
    return minWidth != null ? minWidth : actor == null ? 0 : Layouts.minWidth(actor);
  }

  float actorMinHeight() {
    return minHeight != null ? minHeight : actor == null ? 0 : Layouts.minHeight(actor);
  }

  float actorPrefWidth() {
    return prefWidth != null ? prefWidth : actor == null ? 0 : Layouts.prefWidth(actor);
  }

  float actorPrefHeight() {
    return prefHeight != null ? prefHeight : actor == null ? 0 : Layouts.prefHeight(actor);
  }

  float actorMaxWidth() {
    return maxWidth != null ? maxWidth : actor == null ? 0 : Layouts.maxWidth(actor);
  }

  float actorMaxHeight() {
    return maxHeight != null ? maxHeight : actor == null ? 0 : Layouts.maxHeight(actor);
  }
}
