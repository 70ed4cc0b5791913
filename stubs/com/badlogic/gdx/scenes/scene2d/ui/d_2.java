// Stand-in for libGDX scene2d.ui Image under its obfuscated name d_2 (Image holds the members).
package com.badlogic.gdx.scenes.scene2d.ui;

/** Image (obfuscated name). */
public class d_2 extends Image {
  public d_2() {
  }
}
