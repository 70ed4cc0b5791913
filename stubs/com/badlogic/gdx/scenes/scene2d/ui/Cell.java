// Stand-in for libGDX scene2d.ui Cell under its real name (b_2 holds the members): what Table's
// add returns; each setter is re-declared so that chains from a Cell stay Cell.
package com.badlogic.gdx.scenes.scene2d.ui;

/** Cell (real name). */
public class Cell<T extends b.a.a.v.a.b_2> extends b_2<T> {
  public Cell() {
  }

  @Override
  @SuppressWarnings("unchecked")
  public <A extends b.a.a.v.a.b_2> Cell<A> E(A newActor) {
    return (Cell<A>) super.E(newActor);
  }

  @Override
  public Cell<T> d() {
    super.d();
    return this;
  }

  @Override
  public Cell<T> G(float size) {
    super.G(size);
    return this;
  }

  @Override
  public Cell<T> H(float width, float height) {
    super.H(width, height);
    return this;
  }

  @Override
  public Cell<T> I(h size) {
    super.I(size);
    return this;
  }

  @Override
  public Cell<T> O(float width) {
    super.O(width);
    return this;
  }

  @Override
  public Cell<T> r(float height) {
    super.r(height);
    return this;
  }

  @Override
  public Cell<T> v(float pad) {
    super.v(pad);
    return this;
  }

  @Override
  public Cell<T> w(h pad) {
    super.w(pad);
    return this;
  }

  @Override
  public Cell<T> x(float pad) {
    super.x(pad);
    return this;
  }

  @Override
  public Cell<T> y(float pad) {
    super.y(pad);
    return this;
  }

  @Override
  public Cell<T> z(float pad) {
    super.z(pad);
    return this;
  }

  @Override
  public Cell<T> A(float pad) {
    super.A(pad);
    return this;
  }

  @Override
  public Cell<T> l(float x, float y) {
    super.l(x, y);
    return this;
  }

  @Override
  public Cell<T> k() {
    super.k();
    return this;
  }

  @Override
  public Cell<T> m() {
    super.m();
    return this;
  }

  @Override
  public Cell<T> n() {
    super.n();
    return this;
  }

  @Override
  public Cell<T> h(int x, int y) {
    super.h(x, y);
    return this;
  }

  @Override
  public Cell<T> g() {
    super.g();
    return this;
  }

  @Override
  public Cell<T> i() {
    super.i();
    return this;
  }

  @Override
  public Cell<T> j() {
    super.j();
    return this;
  }

  @Override
  public Cell<T> o() {
    super.o();
    return this;
  }

  @Override
  public Cell<T> p() {
    super.p();
    return this;
  }

  @Override
  public Cell<T> q() {
    super.q();
    return this;
  }

  @Override
  public Cell<T> e(int colspan) {
    super.e(colspan);
    return this;
  }

  @Override
  public Cell<T> b() {
    super.b();
    return this;
  }

  @Override
  public Cell<T> a() {
    super.a();
    return this;
  }

  @Override
  public Cell<T> t() {
    super.t();
    return this;
  }

  @Override
  public Cell<T> B() {
    super.B();
    return this;
  }

  @Override
  public Cell<T> M() {
    super.M();
    return this;
  }

  @Override
  public Cell<T> N() {
    super.N();
    return this;
  }
}
