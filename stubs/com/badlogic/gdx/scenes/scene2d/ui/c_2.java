// Stand-in for libGDX scene2d.ui Container under its obfuscated name c_2 (Container holds the
// members; the setters are re-declared so that chains stay c_2).
package com.badlogic.gdx.scenes.scene2d.ui;

/** Container (obfuscated name). */
public class c_2<T extends b.a.a.v.a.b_2> extends Container<T> {
  public c_2() {
  }

  public c_2(T actor) {
    super(actor);
  }

  @Override
  public c_2<T> F2(boolean clip) {
    super.F2(clip);
    return this;
  }

  @Override
  public c_2<T> G2() {
    super.G2();
    return this;
  }

  @Override
  public c_2<T> y2() {
    super.y2();
    return this;
  }

  @Override
  public c_2<T> z2() {
    super.z2();
    return this;
  }

  @Override
  public c_2<T> B2(float pad) {
    super.B2(pad);
    return this;
  }

  @Override
  public c_2<T> C2(float pad) {
    super.C2(pad);
    return this;
  }

  @Override
  public c_2<T> D2(float pad) {
    super.D2(pad);
    return this;
  }
}
