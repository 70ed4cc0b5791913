/*
 * Holds the mutable placement of one texture region. ScoreVisualization sets the size first, sets
 * x and y once the row's total width is known, then reads all four values to draw.
 */
package com.a2.prj1990.visual;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Objects;

public class GlyphPlacement {
  private float x;
  private float y;
  private float width;
  private float height;
  private final TextureRegion region;

  /**
   * The region is fixed and non-null. Position and size stay 0 until they are set.
   */
  public GlyphPlacement(TextureRegion region) {
    Objects.requireNonNull(region, "region cannot be null");

    this.region = region;
  }

  public float getHeight() {
    return height;
  }

  public TextureRegion getRegion() {
    return region;
  }

  public float getWidth() {
    return width;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public void setHeight(float height) {
    this.height = height;
  }

  public void setWidth(float width) {
    this.width = width;
  }

  public void setX(float x) {
    this.x = x;
  }

  public void setY(float y) {
    this.y = y;
  }
}
