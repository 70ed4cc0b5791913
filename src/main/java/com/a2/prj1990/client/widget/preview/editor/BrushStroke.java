/*
 * Turns stroke callbacks in grid coordinates into cell writes on an EditableAvatar, using its own
 * copy of the brush. strokeBegan must come first, since it sets the start point and paints it.
 * Each later move or drag paints cells along the segment from the last point, then advances that
 * point. Coordinates are truncated to ints, and cells outside the grid are skipped.
 */
package com.a2.prj1990.client.widget.preview.editor;

import java.util.Objects;

public class BrushStroke implements StrokeListener {

  private final EditableAvatar avatar;
  private final Brush brush;
  private float lastX;
  private float lastY;

  /**
   * Creates controller.
   *
   * @param avatar the editable avatar
   * @param brush the initial brush
   */
  public BrushStroke(EditableAvatar avatar, Brush brush) {
    this.avatar = Objects.requireNonNull(avatar, "avatar cannot be null");
    this.brush = Objects.requireNonNull(brush, "brush cannot be null").copy();
  }

  private void paintPoint(float x, float y) {
    // The int cast truncates toward zero, so -0.5 becomes 0 and still paints cell 0.
    int intX = (int) x;
    int intY = (int) y;
    if (avatar.isInside(intX, intY)) {
      avatar.set(intX, intY, brush.getColorIndex());
    }
  }

  // Paints every step along the line from the last point to the new one
  private void strokeTo(float x, float y) {
    final int iLastX = (int) lastX;
    final int iLastY = (int) lastY;
    // The step count is the larger of the integer distances. For example, from (1.2, 1) to (5.7,
    // 3) it gives 4 steps of 1.125 in x. When both points are in the same cell the count is 0, and
    // the loop below does not run.
    int steps = Math.max(Math.abs((int) x - iLastX), Math.abs((int) y - iLastY));
    float deltaX = x - lastX;
    float deltaY = y - lastY;
    float stepX = deltaX / steps;
    float stepY = deltaY / steps;
    for (float tX = lastX, tY = lastY; steps-- > 0; tX += stepX, tY += stepY) {
      paintPoint(tX, tY);
    }
    // Both endpoints are painted explicitly, because the loop never reaches the new point and runs
    // zero times within a single cell.
    paintPoint(lastX, lastY);
    paintPoint(x, y);
    lastX = x;
    lastY = y;
  }

  @Override
  public void strokeDragged(float x, float y) {
    strokeTo(x, y);
  }

  @Override
  public void strokeMoved(float x, float y) {
    strokeTo(x, y);
  }

  @Override
  public boolean strokeBegan(float x, float y) {
    lastX = x;
    lastY = y;
    paintPoint(x, y);
    // A stroke is always accepted.
    return true;
  }
}
