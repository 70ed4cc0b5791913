/*
 * Holds a fixed palette color index to paint with; copy() returns a new Brush with the same index.
 */
package com.a2.prj1990.client.widget.preview.editor;

public class Brush {

  private final byte colorIndex;

  public Brush(final byte colorIndex) {
    this.colorIndex = colorIndex;
  }

  public Brush copy() {
    return new Brush(colorIndex);
  }

  public byte getColorIndex() {
    return colorIndex;
  }
}
