// Stand-in for libGDX scene2d.ui ScrollPane. Plain: nothing is drawn (no scroll bars), but the
// widget is really laid out and scrolled: it is at least as large as the pane on each axis that
// scrolls, the scroll amounts (0 = left and top) stay within the range, scrollTo brings an area
// into view, dragging scrolls, and a fling runs over time. Touches outside the pane miss it.
package com.badlogic.gdx.scenes.scene2d.ui;

import b.a.a.v.a.f_2;

/** ScrollPane: shows part of a larger widget. */
public class ScrollPane extends k {
  /** ScrollPaneStyle: the background and scroll bar drawables. */
  public static class ScrollPaneStyle {
    public b.a.a.v.a.k.f_2 background;
    public b.a.a.v.a.k.f_2 hScrollKnob;
    public b.a.a.v.a.k.f_2 vScrollKnob;

    public ScrollPaneStyle() {
    }
  }

  /** How far a touch may move before it counts as a drag rather than a tap. */
  private static final float TAP_SQUARE = 14;

  private final ScrollPaneStyle style;
  private b.a.a.v.a.b_2 widget;
  private float amountX, amountY;
  private float maxX, maxY;
  private boolean disableX, disableY;
  private boolean fadeScrollBars = true;
  private float flingTime = 1, flingTimer, velocityX, velocityY;
  private final DragScroll dragScroll = new DragScroll();

  public ScrollPane(b.a.a.v.a.b_2 widget) {
    this(widget, new ScrollPaneStyle());
  }

  public ScrollPane(b.a.a.v.a.b_2 widget, e_2 skin, String styleName) {
    this(widget, skin.o(styleName, ScrollPaneStyle.class));
  }

  public ScrollPane(b.a.a.v.a.b_2 widget, ScrollPaneStyle style) {
    if (style == null) {
      throw new IllegalArgumentException("style cannot be null.");
    }
    this.style = style;
    R2(widget);
    P0(dragScroll);
    M1(150, 150);
  }

  /** setActor: the pane's one widget (null for none). */
  public void R2(b.a.a.v.a.b_2 actor) {
    if (actor == this) {
      throw new IllegalArgumentException("widget cannot be the ScrollPane.");
    }
    if (widget != null) {
      super.n2(widget);
    }
    widget = actor;
    if (actor != null) {
      super.a2(actor);
    }
  }

  /** getScrollX */
  public float J2() {
    return amountX;
  }

  /** getScrollY: 0 is the top. */
  public float K2() {
    return amountY;
  }

  /** setScrollX */
  public void P2(float pixels) {
    amountX = clamp(pixels, maxX);
    placeWidget();
  }

  /** setScrollY */
  public void Q2(float pixels) {
    amountY = clamp(pixels, maxY);
    placeWidget();
  }

  private static float clamp(float amount, float max) {
    return Math.max(0, Math.min(amount, max));
  }

  /** scrollTo(x, y, width, height): scrolls just enough to show the area (widget coordinates). */
  public void N2(float x, float y, float width, float height) {
    O2(x, y, width, height, false, false);
  }

  /** scrollTo with the area centred on either axis. */
  public void O2(float x, float y, float width, float height, boolean centerHorizontal,
      boolean centerVertical) {
    X();
    float areaWidth = m1();
    float areaHeight = b1();
    float newX = amountX;
    if (centerHorizontal) {
      newX = x - areaWidth / 2 + width / 2;
    } else {
      if (x + width > newX + areaWidth) {
        newX = x + width - areaWidth;
      }
      if (x < newX) {
        newX = x;
      }
    }
    float newY = amountY;
    if (centerVertical) {
      newY = maxY - y + areaHeight / 2 - height / 2;
    } else {
      if (newY > maxY - y - height + areaHeight) {
        newY = maxY - y - height + areaHeight;
      }
      if (newY < maxY - y) {
        newY = maxY - y;
      }
    }
    P2(newX);
    Q2(newY);
  }

  /** fling(time, velocityX, velocityY): scrolls on for the time, slowing down; 0 stops. */
  public void D2(float flingTime, float velocityX, float velocityY) {
    this.flingTime = flingTime;
    this.flingTimer = flingTime;
    this.velocityX = velocityX;
    this.velocityY = velocityY;
  }

  /** cancel: stops a fling and any drag. */
  public void z2() {
    flingTimer = 0;
    velocityX = velocityY = 0;
    dragScroll.dragging = false;
  }

  /** setupOverscroll(distance, speedMin, speedMax): only the drawing would overscroll. */
  public void Z2(float distance, float speedMin, float speedMax) {
  }

  /** setFadeScrollBars: scroll bars are not drawn, so it is only kept. */
  public void S2(boolean fadeScrollBars) {
    this.fadeScrollBars = fadeScrollBars;
  }

  /** setScrollingDisabled(x, y): a disabled axis keeps the widget as large as the pane. */
  public void Y2(boolean x, boolean y) {
    disableX = x;
    disableY = y;
    invalidate();
  }

  /** updateVisualScroll: the widget shows the scroll amounts at once (no smoothing here). */
  public void a3() {
    placeWidget();
  }

  /** A scroll-bar setting; scroll bars are not drawn. */
  public void f3() {
  }

  /** A scroll-bar setting; scroll bars are not drawn. */
  public void g3() {
  }

  /** A scroll-bar setting; scroll bars are not drawn. */
  public void j3() {
  }

  @Override
  public float getMinWidth() {
    return 0;
  }

  @Override
  public float getMinHeight() {
    return 0;
  }

  /** getPrefWidth: the widget's */
  @Override
  public float B() {
    return widget == null ? 0 : Layouts.prefWidth(widget);
  }

  /** getPrefHeight: the widget's */
  @Override
  public float L() {
    return widget == null ? 0 : Layouts.prefHeight(widget);
  }

  /** layout: sizes the widget to at least the pane on each scrolling axis, then places it. */
  @Override
  public void v2() {
    if (widget == null) {
      maxX = maxY = 0;
      return;
    }
    float areaWidth = m1();
    float areaHeight = b1();
    float widgetWidth = disableX ? areaWidth : Math.max(areaWidth, Layouts.prefWidth(widget));
    float widgetHeight = disableY ? areaHeight : Math.max(areaHeight, Layouts.prefHeight(widget));
    widget.M1(widgetWidth, widgetHeight);
    maxX = widgetWidth - areaWidth;
    maxY = widgetHeight - areaHeight;
    amountX = clamp(amountX, maxX);
    amountY = clamp(amountY, maxY);
    placeWidget();
    if (widget instanceof b.a.a.v.a.k.h) {
      ((b.a.a.v.a.k.h) widget).X();
    }
  }

  private void placeWidget() {
    if (widget != null) {
      widget.J1(-amountX, -(maxY - amountY));
    }
  }

  /** act: runs the fling. */
  @Override
  public void M0(float delta) {
    super.M0(delta);
    if (flingTimer > 0) {
      float alpha = flingTimer / flingTime;
      amountX = clamp(amountX - velocityX * alpha * delta, maxX);
      amountY = clamp(amountY - velocityY * alpha * delta, maxY);
      placeWidget();
      flingTimer -= delta;
      if (flingTimer <= 0) {
        velocityX = velocityY = 0;
      }
    }
  }

  /** hit: nothing outside the pane's bounds, so the hidden part of the widget is not touched. */
  @Override
  public b.a.a.v.a.b_2 s1(float x, float y, boolean touchable) {
    if (x < 0 || x >= m1() || y < 0 || y >= b1()) {
      return null;
    }
    return super.s1(x, y, touchable);
  }

  /** Dragging a finger over the pane (or its widget) scrolls it; a mouse wheel scrolls too. */
  private class DragScroll extends b.a.a.v.a.g {
    private float startX, startY, lastX, lastY;
    private boolean dragging;

    @Override
    public boolean k(f_2 event, float x, float y, int pointer, int button) {
      if (pointer != 0) {
        return false;
      }
      flingTimer = 0;
      startX = lastX = event.getStageX();
      startY = lastY = event.getStageY();
      dragging = false;
      return true;
    }

    @Override
    public void l(f_2 event, float x, float y, int pointer) {
      float stageX = event.getStageX();
      float stageY = event.getStageY();
      if (!dragging && Math.abs(stageX - startX) < TAP_SQUARE
          && Math.abs(stageY - startY) < TAP_SQUARE) {
        return;
      }
      if (!dragging) {
        dragging = true;
        // The children's touches are cancelled once the pane scrolls, as in the engine.
        if (j1() != null) {
          j1().cancelTouchFocusExcept(this, ScrollPane.this);
        }
      }
      if (!disableX) {
        P2(amountX - (stageX - lastX));
      }
      if (!disableY) {
        Q2(amountY + (stageY - lastY));
      }
      lastX = stageX;
      lastY = stageY;
    }

    @Override
    public void m(f_2 event, float x, float y, int pointer, int button) {
      dragging = false;
    }

    @Override
    public boolean j(f_2 event, float x, float y, float amountXWheel, float amountYWheel) {
      float step = Math.max(b1() * 0.9f, maxY * 0.05f) / 4;
      if (!disableY) {
        Q2(amountY + step * amountYWheel);
      }
      if (!disableX) {
        P2(amountX + step * amountXWheel);
      }
      return true;
    }
  }
}
