// Stand-in for libGDX scene2d.ui Stack (obfuscated name f_2; Stack is the real name). Plain:
// nothing is drawn, but every child is really sized to fill the stack.
package com.badlogic.gdx.scenes.scene2d.ui;

/** Stack: children on top of each other, each as large as the stack. */
public class f_2 extends k {
  public f_2() {
  }

  /** add(actor) */
  public void x2(b.a.a.v.a.b_2 actor) {
    a2(actor);
  }

  private float largest(boolean width, boolean pref) {
    float size = 0;
    com.badlogic.gdx.utils.a_2<b.a.a.v.a.b_2> children = l2();
    for (int n = 0; n < children.size; n++) {
      b.a.a.v.a.b_2 child = children.get(n);
      float s = width ? (pref ? Layouts.prefWidth(child) : Layouts.minWidth(child))
          : (pref ? Layouts.prefHeight(child) : Layouts.minHeight(child));
      size = Math.max(size, s);
    }
    return size;
  }

  @Override
  public float getMinWidth() {
    return largest(true, false);
  }

  @Override
  public float getMinHeight() {
    return largest(false, false);
  }

  /** getPrefWidth: the largest child's */
  @Override
  public float B() {
    return largest(true, true);
  }

  /** getPrefHeight: the largest child's */
  @Override
  public float L() {
    return largest(false, true);
  }

  /** layout: every child fills the stack. */
  @Override
  public void v2() {
    com.badlogic.gdx.utils.a_2<b.a.a.v.a.b_2> children = l2();
    for (int n = 0; n < children.size; n++) {
      Layouts.place(children.get(n), 0, 0, m1(), b1());
    }
  }
}
