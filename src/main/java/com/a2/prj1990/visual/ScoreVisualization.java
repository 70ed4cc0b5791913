/*
 * Shows a number as a centred row of digit glyphs. The constructor lays the glyphs out once,
 * update adds to elapsed, and draw shows them only after 0.15 s. isAlive ends the visualization
 * once elapsed passes 4.0 * 0.25 * 0.85 = 0.85 s. Its priority of -1 sorts it ahead of priority-0
 * visualizations.
 */
package com.a2.prj1990.visual;

import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class ScoreVisualization extends BaseVisualization {
  private final List<GlyphPlacement> glyphs;
  private float elapsed;

  public ScoreVisualization(int points, float x, float y) {
    TextureAtlas atlas = GameManager.current().getAssets().get("atlas/project1990.atlas", TextureAtlas.class);

    glyphs = layoutGlyphs(atlas, x, y, points);
  }

  /**
   * Each glyph's size is the region's c() and b() times 0.125, with a 0.125 gap between glyphs.
   * The row is then shifted left by half its total width and down by half the tallest glyph. For
   * 120 with 1x1 glyphs, the width is 3 + 2*0.125 = 3.25, so the first glyph starts at x - 1.625.
   */
  private static List<GlyphPlacement> layoutGlyphs(TextureAtlas atlas, float x, float y, int score) {
    String value = String.valueOf(score);
    List<GlyphPlacement> result = new ArrayList<>(value.length());

    float width = 0;
    float height = 0;
    int length = value.length();
    for (int i = 0; i < length; i++) {
      char c = value.charAt(i);

      TextureRegion region = atlas.d("score_" + c + "_glyph");
      // A character with no region is skipped and takes up no width.
      if (region == null) {
        continue;
      }

      if (i > 0) {
        width += 0.125f;
      }

      GlyphPlacement glyph = new GlyphPlacement(region);
      glyph.setWidth(region.c() * 0.125f);
      glyph.setHeight(region.b() * 0.125f);

      width += glyph.getWidth();
      height = Math.max(height, glyph.getHeight());

      result.add(glyph);
    }

    float centerX = x - (width * 0.5f);
    float centerY = y - (height * 0.5f);

    for (GlyphPlacement glyph : result) {
      glyph.setX(centerX);
      glyph.setY(centerY);

      centerX += glyph.getWidth() + 0.125f;
    }

    return result;
  }

  @Override
  public int getPriority() {
    return -1;
  }

  @Override
  public void update(float delta) {
    elapsed += delta;
  }

  @Override
  public void dispose() {}

  @Override
  public void draw(Batch batch, float alpha) {
    if (elapsed < 0.15f) {
      return;
    }

    for (GlyphPlacement glyph : glyphs) {
      batch.draw(glyph.getRegion(), glyph.getX(), glyph.getY(), glyph.getWidth(), glyph.getHeight());
    }
  }

  @Override
  public boolean isAlive() {
    return elapsed <= 4.0f * 0.25f * 0.85f;
  }
}
