package com.a2.prj1990.client.widget.brush;

import b.a.a.v.a.k.c_2;

import com.a2.prj1990.client.widget.preview.editor.Brush;

import java.util.Objects;

/**
 * Event triggered when the user selects a different brush.
 */
public class BrushChangeEvent extends c_2.a_2 {

  private final Brush brush;

  /**
   * Constructs a new instance.
   *
   * @param brush the new brush
   */
  public BrushChangeEvent(Brush brush) {
    // Null is rejected here, so getBrush() never returns null.
    Objects.requireNonNull(brush, "brush cannot be null");
    this.brush = brush;
  }

  public Brush getBrush() {
    return brush;
  }
}
