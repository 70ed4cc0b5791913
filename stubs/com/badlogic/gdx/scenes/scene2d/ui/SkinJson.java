// Stand-in for libGDX's JsonReader as the Skin uses it (no engine counterpart by this name): reads
// the engine's relaxed JSON (unquoted names and values, comments, optional commas) into Maps,
// Lists, Strings, Doubles, Booleans and nulls, keeping the order of object members.
package com.badlogic.gdx.scenes.scene2d.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SkinJson {
  private final String text;
  private int pos;

  private SkinJson(String text) {
    this.text = text;
  }

  static Object parse(String text) {
    SkinJson json = new SkinJson(text);
    json.skip();
    Object value = json.peek() == '{' || json.peek() == '[' ? json.value() : json.members('\0');
    json.skip();
    if (json.pos < text.length()) {
      throw json.error("Unexpected content");
    }
    return value;
  }

  private RuntimeException error(String message) {
    int line = 1;
    for (int n = 0; n < pos && n < text.length(); n++) {
      if (text.charAt(n) == '\n') {
        line++;
      }
    }
    // Parse errors here are IllegalArgumentException, unlike libGDX's JsonReader, which throws
    // SerializationException.
    return new IllegalArgumentException("Error parsing skin JSON, line " + line + ": " + message);
  }

  private char peek() {
    return pos < text.length() ? text.charAt(pos) : '\0';
  }

  /** Skips white space, commas between members and comments. */
  private void skip() {
    while (pos < text.length()) {
      char c = text.charAt(pos);
      if (Character.isWhitespace(c) || c == ',') {
        pos++;
      } else if (text.startsWith("//", pos)) {
        while (pos < text.length() && text.charAt(pos) != '\n') {
          pos++;
        }
      } else if (text.startsWith("/*", pos)) {
        int end = text.indexOf("*/", pos + 2);
        pos = end < 0 ? text.length() : end + 2;
      } else {
        return;
      }
    }
  }

  private Map<String, Object> members(char close) {
    Map<String, Object> map = new LinkedHashMap<>();
    while (true) {
      skip();
      if (peek() == close) {
        pos++;
        return map;
      }
      if (pos >= text.length()) {
        if (close == '\0') {
          return map;
        }
        throw error("Unclosed object");
      }
      String name = string();
      skip();
      if (peek() != ':') {
        throw error("Expected ':' after " + name);
      }
      pos++;
      skip();
      map.put(name, value());
    }
  }

  private Object value() {
    char c = peek();
    if (c == '{') {
      pos++;
      return members('}');
    }
    if (c == '[') {
      pos++;
      List<Object> list = new ArrayList<>();
      while (true) {
        skip();
        if (peek() == ']') {
          pos++;
          return list;
        }
        if (pos >= text.length()) {
          throw error("Unclosed array");
        }
        list.add(value());
      }
    }
    boolean quoted = c == '"' || c == '\'';
    String s = string();
    if (quoted) {
      return s;
    }
    switch (s) {
      case "true":
        return Boolean.TRUE;
      case "false":
        return Boolean.FALSE;
      case "null":
        return null;
      default:
        break;
    }
    try {
      return Double.valueOf(s);
    } catch (NumberFormatException e) {
      return s;
    }
  }

  /** A quoted string, or an unquoted one up to the next separator. */
  private String string() {
    char quote = peek();
    StringBuilder sb = new StringBuilder();
    if (quote == '"' || quote == '\'') {
      pos++;
      while (pos < text.length() && text.charAt(pos) != quote) {
        char c = text.charAt(pos++);
        if (c == '\\' && pos < text.length()) {
          c = text.charAt(pos++);
          switch (c) {
            case 'n':
              c = '\n';
              break;
            case 't':
              c = '\t';
              break;
            case 'r':
              c = '\r';
              break;
            case 'u':
              c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
              pos += 4;
              break;
            // Any other escaped character is kept as itself, so \b and \f give the letters b and f
            // in this stub, unlike libGDX's JsonReader, which turns them into backspace and form
            // feed.
            default:
              break;
          }
        }
        sb.append(c);
      }
      if (pos >= text.length()) {
        throw error("Unclosed string");
      }
      pos++;
      return sb.toString();
    }
    while (pos < text.length() && ",:{}[]\n\r".indexOf(text.charAt(pos)) < 0
        && !text.startsWith("//", pos) && !text.startsWith("/*", pos)) {
      sb.append(text.charAt(pos++));
    }
    String s = sb.toString().trim();
    if (s.isEmpty()) {
      throw error("Expected a value");
    }
    return s;
  }
}
