/*
 * Draws a power-up entity as a 2-unit square, using the region chosen by its subtype, and blinks
 * it while the Toggleable config is enabled. Regions for every PowerUpType are loaded up front, so
 * a missing one fails at construction rather than at draw time. update flips blinkOn each time
 * blinkTimer reaches 0.15 s, and draw skips the frame while blinkOn is false.
 */
package com.a2.prj1990.visual;

import com.a2.prj1990.client.widget.layout.Toggleable;
import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.format.board.entity.Entity;
import com.a2.prj1990.format.board.entity.PowerUpType;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PowerUpVisualization extends EntityVisualization {
  private final Toggleable config;
  private final Map<PowerUpType, TextureRegion> regions;
  private float blinkTimer;
  private boolean blinkOn;

  public PowerUpVisualization(Entity entity,
      Toggleable wrConfig) {
    super(entity);

    Objects.requireNonNull(wrConfig, "wrConfig cannot be null");

    config = wrConfig;

    TextureAtlas atlas = GameManager.current().getAssets().get("atlas/project1990.atlas", TextureAtlas.class);

    regions = loadPowerUpRegions(atlas);

    blinkTimer = 0;
    blinkOn = true;
  }

  /**
   * Names are built as power_up_ plus the enum constant name. A null lookup throws
   * IllegalArgumentException naming the type.
   */
  private static Map<PowerUpType, TextureRegion> loadPowerUpRegions(TextureAtlas atlas) {
    Map<PowerUpType, TextureRegion> regions = new HashMap<>();

    for (PowerUpType value : PowerUpType.values()) {
      TextureAtlas.AtlasRegion region = atlas.d("power_up_" + value.name());

      if (region == null) {
        throw new IllegalArgumentException("A region for " + value + " was not found");
      }

      regions.put(value, region);
    }

    return regions;
  }

  @Override
  public void update(float delta) {
    // Disabling forces the item visible, but blinkTimer keeps its value and resumes from it when
    // blinking is enabled again.
    if (!config.isEnabled()) {
      blinkOn = true;
      return;
    }

    blinkTimer += delta;

    if (blinkTimer >= 0.15f) {
      blinkTimer = 0;
      blinkOn = !blinkOn;
    }
  }

  @Override
  public void dispose() {}

  @Override
  public void draw(Batch batch, float alpha) {
    if (!blinkOn) {
      return;
    }

    PowerUpType type = PowerUpType.fromCode(getEntity().getSubType());

    // An offset of 1 in both directions centres the 2-unit square on the entity position.
    batch.draw(regions.get(type), getEntity().position.i - 1, getEntity().position.j - 1, 2.0f, 2.0f);
  }
}
