// Stand-in for libGDX scene2d.ui TextButton: a button holding a label that grows into it. Plain:
// nothing is drawn.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/** TextButton: a button with a label. */
public class TextButton extends Button {
  /** TextButtonStyle: the button's drawables and the label's font and colours. */
  public static class TextButtonStyle extends ButtonStyle {
    public BitmapFont font;
    public Color fontColor;
    public Color downFontColor;
    public Color checkedFontColor;
    public Color disabledFontColor;

    public TextButtonStyle() {
    }
  }

  private final Label label;

  public TextButton(String text, e_2 skin) {
    this(text, skin.m(TextButtonStyle.class));
  }

  public TextButton(String text, e_2 skin, String styleName) {
    this(text, skin.o(styleName, TextButtonStyle.class));
  }

  public TextButton(String text, TextButtonStyle style) {
    super(style);
    label = new Label(text, new Label.LabelStyle(style.font, style.fontColor));
    label.j2(1);
    y2(label).o();
    M1(B(), L());
  }

  /** getLabel */
  public Label o3() {
    return label;
  }

  /** setText */
  public void q3(String text) {
    label.o2(text);
  }
}
