/*
 * Contract for drawable effects: update advances time, draw and drawDebug render, and isAlive
 * reports whether the effect should remain.
 */
package com.a2.prj1990.visual;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;

public interface Visualization extends Disposable {
  void drawDebug(ShapeRenderer renderer);

  int getPriority();

  void update(float delta);

  void draw(Batch batch, float alpha);

  boolean isAlive();
}
