// Stand-in for libGDX scene2d.ui Table under its obfuscated name g (Table holds the members).
package com.badlogic.gdx.scenes.scene2d.ui;

/** Table (obfuscated name). */
public class g extends Table {
  public g() {
  }
}
