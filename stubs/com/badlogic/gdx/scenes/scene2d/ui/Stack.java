// Stand-in for libGDX scene2d.ui Stack under its real name (f_2 holds the members).
package com.badlogic.gdx.scenes.scene2d.ui;

/** Stack (real name). */
public class Stack extends f_2 {
  public Stack() {
  }
}
