// Stand-in for libGDX scene2d.ui Value (obfuscated name h): a size given to a cell. Only the
// constant zero is used.
package com.badlogic.gdx.scenes.scene2d.ui;

public class h {
  /** Value.zero */
  public static final h a = new h(0);

  private final float value;

  h(float value) {
    this.value = value;
  }

  public float get(b.a.a.v.a.b_2 context) {
    return value;
  }
}
