/*
 * Receives stroke callbacks in grid coordinates: strokeBegan starts a stroke, and the other two
 * continue it.
 */
package com.a2.prj1990.client.widget.preview.editor;

public interface StrokeListener {
  void strokeDragged(float x, float y);

  void strokeMoved(float x, float y);

  boolean strokeBegan(float x, float y);

}
