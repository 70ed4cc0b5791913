// Stand-in for libGDX scene2d.ui TextField. Plain: nothing is drawn, but the text, cursor, max
// length, message text and disabled state work, and typing does: a touch gives it the keyboard
// focus, typed characters from the stage go in at the cursor, backspace and delete remove one,
// tab and enter move the focus on, and the listener hears each typed character. Only the
// characters a single-line field can hold are taken (no control characters, no line breaks).
package com.badlogic.gdx.scenes.scene2d.ui;

import b.a.a.v.a.f_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/** TextField: a single line of editable text. */
public class TextField extends j {
  private static final char BACKSPACE = 8;
  private static final char TAB = '\t';
  private static final char ENTER_DESKTOP = '\r';
  private static final char ENTER_ANDROID = '\n';
  private static final char DELETE = 127;
  private static final int KEY_HOME = 3;
  private static final int KEY_LEFT = 21;
  private static final int KEY_RIGHT = 22;
  private static final int KEY_END = 123;

  /** TextFieldListener: hears each character typed into the field. */
  public interface TextFieldListener {
    /** keyTyped */
    void a(TextField textField, char c);
  }

  /** TextFieldStyle: fonts, colours and drawables of the field. */
  public static class TextFieldStyle {
    public BitmapFont font;
    public Color fontColor;
    public Color disabledFontColor;
    public b.a.a.v.a.k.f_2 background;
    public b.a.a.v.a.k.f_2 focusedBackground;
    public b.a.a.v.a.k.f_2 cursor;
    public b.a.a.v.a.k.f_2 selection;
    public BitmapFont messageFont;
    public Color messageFontColor;

    public TextFieldStyle() {
    }
  }

  private TextFieldStyle style;
  private String text = "";
  private String messageText;
  private int cursor;
  private int maxLength;
  private boolean disabled;
  private TextFieldListener listener;

  public TextField(String text, e_2 skin) {
    this(text, skin.m(TextFieldStyle.class));
  }

  public TextField(String text, e_2 skin, String styleName) {
    this(text, skin.o(styleName, TextFieldStyle.class));
  }

  public TextField(String text, TextFieldStyle style) {
    setStyle(style);
    P0(new Input());
    H2(text);
    M1(B(), L());
  }

  public void setStyle(TextFieldStyle style) {
    if (style == null) {
      throw new IllegalArgumentException("style cannot be null.");
    }
    this.style = style;
    invalidateHierarchy();
  }

  /** setText: keeps only what the field can hold, up to the max length; the cursor goes to 0. */
  public void H2(String str) {
    if (str == null) {
      str = "";
    }
    if (str.equals(text)) {
      return;
    }
    StringBuilder buffer = new StringBuilder();
    for (int n = 0; n < str.length() && withinMaxLength(buffer.length()); n++) {
      char c = str.charAt(n);
      if (accepts(c)) {
        buffer.append(c);
      }
    }
    text = buffer.toString();
    cursor = 0;
  }

  /** getText */
  public String r2() {
    return text;
  }

  /** setMessageText: the hint shown while the field is empty. */
  public void E2(String messageText) {
    this.messageText = messageText;
  }

  public String getMessageText() {
    return messageText;
  }

  /** setMaxLength: 0 means no limit. */
  public void D2(int maxLength) {
    this.maxLength = maxLength;
  }

  /** setCursorPosition */
  public void B2(int position) {
    if (position < 0) {
      throw new IllegalArgumentException("cursorPosition must be >= 0");
    }
    cursor = Math.min(position, text.length());
  }

  /** setDisabled */
  public void C2(boolean disabled) {
    this.disabled = disabled;
  }

  /** isDisabled */
  public boolean u2() {
    return disabled;
  }

  /** setTextFieldListener */
  public void I2(TextFieldListener listener) {
    this.listener = listener;
  }

  private boolean withinMaxLength(int size) {
    return maxLength <= 0 || size < maxLength;
  }

  private static boolean accepts(char c) {
    return c >= 32 && c != DELETE;
  }

  /** getPrefWidth: the engine's fixed 150. */
  @Override
  public float B() {
    return 150;
  }

  /** getPrefHeight: one line, or the background's height if that is more. */
  @Override
  public float L() {
    return Math.max(Layouts.LINE_HEIGHT, Layouts.drawableHeight(style.background));
  }

  /** Fires a change event for new text; a cancelled event keeps the old text. */
  private boolean changeText(String oldText, String newText) {
    if (newText.equals(oldText)) {
      return false;
    }
    text = newText;
    ChangeListener.ChangeEvent event = new ChangeListener.ChangeEvent();
    boolean cancelled = Y0(event);
    text = cancelled ? oldText : newText;
    return !cancelled;
  }

  /** Handles one typed character, as the engine does for the field with the keyboard focus. */
  private boolean keyTyped(char character) {
    if (disabled) {
      return false;
    }
    switch (character) {
      case BACKSPACE:
      case TAB:
      case ENTER_ANDROID:
      case ENTER_DESKTOP:
        break;
      default:
        if (character < 32) {
          return false;
        }
    }
    if (j1() == null || j1().x0() != this) {
      return false;
    }
    if ((character == TAB || character == ENTER_ANDROID)) {
      next();
    } else {
      boolean delete = character == DELETE;
      boolean backspace = character == BACKSPACE;
      boolean enter = character == ENTER_DESKTOP || character == ENTER_ANDROID;
      boolean add = !enter && !backspace && !delete && accepts(character);
      if (add || backspace || delete) {
        String oldText = text;
        int oldCursor = cursor;
        if (backspace && cursor > 0) {
          text = text.substring(0, cursor - 1) + text.substring(cursor);
          cursor--;
        }
        if (delete && cursor < text.length()) {
          text = text.substring(0, cursor) + text.substring(cursor + 1);
        }
        if (add) {
          if (!withinMaxLength(text.length())) {
            return true;
          }
          text = text.substring(0, cursor) + character + text.substring(cursor);
          cursor++;
        }
        if (!changeText(oldText, text)) {
          cursor = oldCursor;
        }
      }
    }
    if (listener != null) {
      listener.a(this, character);
    }
    return true;
  }

  /** Gives the keyboard focus to the next text field of the stage, or hides the keyboard. */
  private void next() {
    java.util.List<TextField> fields = new java.util.ArrayList<>();
    collect(j1().B0(), fields);
    int index = fields.indexOf(this);
    for (int n = index + 1; n < fields.size(); n++) {
      TextField field = fields.get(n);
      if (!field.disabled && field.u1()) {
        j1().R0(field);
        field.cursor = field.text.length();
        return;
      }
    }
    if (b.a.a.h.d != null) {
      b.a.a.h.d.setOnscreenKeyboardVisible(false);
    }
  }

  private static void collect(b.a.a.v.a.b_2 actor, java.util.List<TextField> fields) {
    if (actor instanceof TextField) {
      fields.add((TextField) actor);
    }
    if (actor instanceof b.a.a.v.a.e_2) {
      com.badlogic.gdx.utils.a_2<b.a.a.v.a.b_2> children = ((b.a.a.v.a.e_2) actor).l2();
      for (int n = 0; n < children.size; n++) {
        collect(children.get(n), fields);
      }
    }
  }

  /** The field's input: touch focuses it, keys move the cursor, typed characters edit. */
  private class Input extends b.a.a.v.a.g {
    @Override
    public boolean k(f_2 event, float x, float y, int pointer, int button) {
      if (pointer == 0 && button != 0) {
        return false;
      }
      if (disabled) {
        return true;
      }
      cursor = Math.max(0, Math.min(text.length(), Math.round(x / Layouts.GLYPH_WIDTH)));
      if (j1() != null) {
        j1().R0(TextField.this);
      }
      if (b.a.a.h.d != null) {
        b.a.a.h.d.setOnscreenKeyboardVisible(true);
      }
      return true;
    }

    @Override
    public boolean f(f_2 event, int keycode) {
      if (disabled || j1() == null || j1().x0() != TextField.this) {
        return false;
      }
      switch (keycode) {
        case KEY_LEFT:
          cursor = Math.max(0, cursor - 1);
          return true;
        case KEY_RIGHT:
          cursor = Math.min(text.length(), cursor + 1);
          return true;
        case KEY_HOME:
          cursor = 0;
          return true;
        case KEY_END:
          cursor = text.length();
          return true;
        default:
          return false;
      }
    }

    @Override
    public boolean keyTyped(f_2 event, char character) {
      return TextField.this.keyTyped(character);
    }
  }
}
