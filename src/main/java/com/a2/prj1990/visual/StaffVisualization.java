/*
 * Draws a staff entity at the entity's size, centred on its position. It switches to the
 * staff_dead region once the entity reports destroyed.
 */
package com.a2.prj1990.visual;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.format.board.entity.Entity;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class StaffVisualization extends EntityVisualization {
  private final TextureRegion deadRegion;
  private final TextureRegion liveRegion;

  public StaffVisualization(Entity entity) {
    super(entity);

    TextureAtlas atlas = (TextureAtlas) GameManager.current().getAssets().get("atlas/project1990.atlas");

    deadRegion = atlas.d("staff_dead");
    // The live region name embeds the team's string form, giving each team its own live look.
    liveRegion = atlas.d("staff_" + entity.getTeam() + "_");
  }

  @Override
  public void dispose() {}

  @Override
  public void draw(Batch batch, float alpha) {
    Entity entity = getEntity();

    // The region is chosen on every draw, so a change to destroyed shows on the next frame.
    TextureRegion region = entity.isDestroyed() ? deadRegion : liveRegion;

    Vector2 position = entity.position;
    Vector2 size = entity.size;

    batch.draw(region, position.i - size.i / 2.0f, position.j - size.j / 2.0f, size.i, size.j);
  }

}
