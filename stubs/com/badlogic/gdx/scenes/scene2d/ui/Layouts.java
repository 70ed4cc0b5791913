// Stand-in for libGDX scene2d.ui: shared helpers of the plain layout (no engine counterpart).
package com.badlogic.gdx.scenes.scene2d.ui;

import b.a.a.v.a.e_2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** The sizes an actor asks for in a layout, and the walks up the tree that layouts need. */
final class Layouts {
  /** Width and height of one glyph and one line of text at font scale 1. */
  static final float GLYPH_WIDTH = 8;
  static final float LINE_HEIGHT = 16;

  private Layouts() {
  }

  static float prefWidth(Actor a) {
    return a instanceof b.a.a.v.a.k.h ? ((b.a.a.v.a.k.h) a).B() : a.m1();
  }

  static float prefHeight(Actor a) {
    return a instanceof b.a.a.v.a.k.h ? ((b.a.a.v.a.k.h) a).L() : a.b1();
  }

  static float minWidth(Actor a) {
    return a instanceof b.a.a.v.a.k.h ? ((b.a.a.v.a.k.h) a).getMinWidth() : prefWidth(a);
  }

  static float minHeight(Actor a) {
    return a instanceof b.a.a.v.a.k.h ? ((b.a.a.v.a.k.h) a).getMinHeight() : prefHeight(a);
  }

  static float maxWidth(Actor a) {
    return a instanceof b.a.a.v.a.k.h ? ((b.a.a.v.a.k.h) a).getMaxWidth() : 0;
  }

  static float maxHeight(Actor a) {
    return a instanceof b.a.a.v.a.k.h ? ((b.a.a.v.a.k.h) a).getMaxHeight() : 0;
  }

  /** The minimum size a drawable asks for (a region drawable: its region's size). */
  static float drawableWidth(b.a.a.v.a.k.f_2 d) {
    if (d == null) {
      return 0;
    }
    float w = d.getMinWidth();
    if (w == 0 && d instanceof b.a.a.v.a.k.l && ((b.a.a.v.a.k.l) d).getRegion() != null) {
      w = ((b.a.a.v.a.k.l) d).getRegion().getRegionWidth();
    }
    return w;
  }

  static float drawableHeight(b.a.a.v.a.k.f_2 d) {
    if (d == null) {
      return 0;
    }
    float h = d.getMinHeight();
    if (h == 0 && d instanceof b.a.a.v.a.k.l && ((b.a.a.v.a.k.l) d).getRegion() != null) {
      h = ((b.a.a.v.a.k.l) d).getRegion().getRegionHeight();
    }
    return h;
  }

  /** Sets the actor's bounds, then validates it if it lays itself out. */
  static void place(Actor a, float x, float y, float width, float height) {
    a.J1(x, y);
    a.M1(width, height);
    if (a instanceof b.a.a.v.a.k.h) {
      ((b.a.a.v.a.k.h) a).X();
    }
  }

  /** Invalidates the actor and each layout ancestor up to the first that is not a layout. */
  static void invalidateHierarchy(Actor actor) {
    for (Actor a = actor; a instanceof b.a.a.v.a.k.h; a = a.f1()) {
      ((b.a.a.v.a.k.h) a).invalidate();
    }
  }

  /** Sizes a fill-parent actor to its parent, or to the stage when the parent is its root. */
  static void fillParent(Actor a) {
    e_2 parent = a.f1();
    if (parent == null) {
      return;
    }
    b.a.a.v.a.h stage = a.j1();
    if (stage != null && parent == stage.B0()) {
      a.M1(stage.getWidth(), stage.getHeight());
    } else {
      a.M1(parent.m1(), parent.b1());
    }
  }

  /** The offset of a size inside a span, for the engine's align bits (left 8, right 16). */
  static float alignX(int align, float span, float size) {
    if ((align & 8) != 0) {
      return 0;
    }
    return (align & 16) != 0 ? span - size : (span - size) / 2;
  }

  /** The offset from the bottom of a size inside a span (top 2, bottom 4). */
  static float alignY(int align, float span, float size) {
    if ((align & 4) != 0) {
      return 0;
    }
    return (align & 2) != 0 ? span - size : (span - size) / 2;
  }
}
