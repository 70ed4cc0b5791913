// Stand-in for libGDX scene2d.ui Label. Plain: nothing is drawn; the text, style, font scale,
// alignment and wrap are kept, and the preferred size comes from the text with a fixed glyph
// width and line height per font scale (nothing is measured in pixels).
package com.badlogic.gdx.scenes.scene2d.ui;

import b.a.a.v.a.k.f_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/** Label: a line (or lines) of text. */
public class Label extends j {
  /** LabelStyle: the font, its colour and an optional background. */
  public static class LabelStyle {
    public BitmapFont font;
    public Color fontColor;
    public f_2 background;

    public LabelStyle() {
    }

    public LabelStyle(BitmapFont font, Color fontColor) {
      this.font = font;
      this.fontColor = fontColor;
    }
  }

  private LabelStyle style;
  private final StringBuilder text = new StringBuilder();
  private float fontScaleX = 1, fontScaleY = 1;
  private boolean wrap;
  private float lastWidth = -1;

  public Label(CharSequence text, e_2 skin) {
    this(text, skin.m(LabelStyle.class));
  }

  public Label(CharSequence text, e_2 skin, String styleName) {
    this(text, skin.o(styleName, LabelStyle.class));
  }

  public Label(CharSequence text, LabelStyle style) {
    if (text != null) {
      this.text.append(text);
    }
    setStyle(style);
    M1(B(), L());
  }

  public void setStyle(LabelStyle style) {
    if (style == null) {
      throw new IllegalArgumentException("style cannot be null.");
    }
    if (style.font == null) {
      throw new IllegalArgumentException("Missing LabelStyle font.");
    }
    this.style = style;
    invalidateHierarchy();
  }

  /** getStyle */
  public LabelStyle g2() {
    return style;
  }

  /** setText */
  public void o2(CharSequence newText) {
    if (newText == null) {
      newText = "";
    }
    if (text.toString().contentEquals(newText)) {
      return;
    }
    text.setLength(0);
    text.append(newText);
    invalidateHierarchy();
  }

  /** setText(int): returns whether the text changed. */
  public boolean p2(int value) {
    String newText = Integer.toString(value);
    if (text.toString().equals(newText)) {
      return false;
    }
    o2(newText);
    return true;
  }

  public StringBuilder getText() {
    return text;
  }

  /** setAlignment (both the label's and its lines') */
  public void j2(int align) {
    invalidate();
  }

  /** setWrap: the text wraps at the label's width, which then no longer asks for any. */
  public void q2(boolean wrap) {
    this.wrap = wrap;
    invalidateHierarchy();
  }

  /** setFontScale */
  public void l2(float scale) {
    m2(scale, scale);
  }

  /** setFontScale(x, y) */
  public void m2(float scaleX, float scaleY) {
    fontScaleX = scaleX;
    fontScaleY = scaleY;
    invalidateHierarchy();
  }

  /** getFontScaleX */
  public float e2() {
    return fontScaleX;
  }

  /** getFontScaleY */
  public float f2() {
    return fontScaleY;
  }

  private float glyphWidth() {
    return Layouts.GLYPH_WIDTH * fontScaleX;
  }

  /** The number of lines the text takes (wrapped at the label's width when wrap is on). */
  private int lineCount() {
    String[] lines = text.toString().split("\n", -1);
    if (!wrap || m1() <= 0) {
      return lines.length;
    }
    int perLine = Math.max(1, (int) (m1() / glyphWidth()));
    int count = 0;
    for (String line : lines) {
      count += Math.max(1, (line.length() + perLine - 1) / perLine);
    }
    return count;
  }

  /** getPrefWidth: the longest line's glyphs (0 when wrapping), plus the background's width. */
  @Override
  public float B() {
    float width = 0;
    if (!wrap) {
      for (String line : text.toString().split("\n", -1)) {
        width = Math.max(width, line.length() * glyphWidth());
      }
    }
    return Math.max(width, Layouts.drawableWidth(style.background));
  }

  /** getPrefHeight: one line height per line. */
  @Override
  public float L() {
    float height = lineCount() * Layouts.LINE_HEIGHT * fontScaleY;
    return Math.max(height, Layouts.drawableHeight(style.background));
  }

  /** A wrapping label asks for a new height when its width changes. */
  @Override
  protected void X1() {
    super.X1();
    if (wrap && m1() != lastWidth) {
      lastWidth = m1();
      invalidateHierarchy();
    }
  }
}
