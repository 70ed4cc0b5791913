/*
 * Draws a bullet entity as one atlas region, sized to the entity and centred on its position.
 */
package com.a2.prj1990.visual;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.format.board.entity.Entity;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BulletVisualization extends EntityVisualization {
  private final TextureRegion bulletRegion;

  public BulletVisualization(Entity entity) {
    super(entity);

    TextureAtlas atlas = GameManager.current().getAssets().get("atlas/project1990.atlas", TextureAtlas.class);

    bulletRegion = atlas.d("bullet");
  }

  @Override
  public void dispose() {}

  @Override
  public void draw(Batch batch, float alpha) {
    // The origin is half the size, so the rotation by getAngle turns the sprite about its centre.
    // Scale stays at 1 on both axes.
    batch.draw(bulletRegion, getEntity().position.i - getEntity().size.i / 2.0f, getEntity().position.j - getEntity().size.j / 2.0f, getEntity().size.i / 2.0f,
        getEntity().size.j / 2.0f, getEntity().size.i, getEntity().size.j, 1.0f, 1.0f, getEntity().getAngle());
  }
}
