/*
 * Plays a one-off explosion at a fixed point, with the look chosen by type, and stays alive until
 * its duration runs out. Types 0 and 2 use a 2-unit explosion at 0.035 s per frame, and type 1
 * uses a 4-unit one at 0.075 s per frame. Type 2 also draws a 2-unit strike marker and doubles the
 * lifetime. update only adds to elapsed, which both draw and isAlive read.
 */
package com.a2.prj1990.visual;

import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ArtilleryStrikeVisualization extends BaseVisualization {
  private float elapsed;
  private float duration;
  private final float x;
  private final float y;
  private final int type;
  private final TextureRegion strikePointRegion;
  private final Animation<TextureRegion> explosionAnimation;
  private final float explosionSize;

  public ArtilleryStrikeVisualization(int type, float x, float y) {
    this.type = type;
    elapsed = 0;

    this.x = x;
    this.y = y;

    TextureAtlas atlas = GameManager.current().getAssets().get("atlas/project1990.atlas", TextureAtlas.class);

    strikePointRegion = atlas.d("artillery_strike_point");

    // Any type other than 0, 1 or 2 throws IllegalArgumentException, so callers must pass one of
    // those codes.
    switch (type) {
    case 0:
    case 2:
      explosionAnimation = new Animation<>(0.035f, atlas.m("explosion_small"));

      explosionSize = 2.0f;
      break;

    case 1:
      explosionAnimation = new Animation<>(0.075f, atlas.m("explosion_small"));

      explosionSize = 4.0f;
      break;

    default:
      throw new IllegalArgumentException("Unknown type: " + type);
    }

    explosionAnimation.setPlayMode(Animation.PlayMode.NORMAL);

    // duration starts at explosionAnimation.a(). For type 2 it is doubled, so the marker stays
    // visible after the explosion frames are no longer drawn.
    duration = explosionAnimation.a();

    if (type == 2) {
      duration *= 2.0f;
    }
  }

  @Override
  public int getPriority() {
    // Priority 1 sorts after the default 0 in SortedVisualList.
    return 1;
  }

  @Override
  public void update(float delta) {
    elapsed += delta;
  }

  @Override
  public void dispose() {}

  @Override
  public void draw(Batch batch, float alpha) {
    if (type == 2) {
      batch.draw(strikePointRegion, x - 1.0f, y - 1.0f, 2.0f, 2.0f);
    }

    // Frames are drawn only while elapsed <= a(). Each frame is centred by subtracting half of
    // explosionSize from the point, e.g. 4.0 gives an offset of 2.0.
    if (elapsed <= explosionAnimation.a()) {
      TextureRegion frame = explosionAnimation.b(elapsed);

      batch.draw(frame, x - explosionSize * 0.5f, y - explosionSize * 0.5f, explosionSize, explosionSize);
    }
  }

  @Override
  public boolean isAlive() {
    return elapsed <= duration;
  }
}
