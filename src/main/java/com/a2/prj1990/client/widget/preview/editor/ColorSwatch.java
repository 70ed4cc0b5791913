/*
 * Fills its bounds with one palette entry's color by drawing the atlas "white" region. The
 * constructor passes 32 to z and to p.
 */
package com.a2.prj1990.client.widget.preview.editor;

import b.a.a.v.a.k.b_2;

import com.a2.prj1990.avatar.PaletteEntry;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Objects;

public class ColorSwatch extends b_2 {

  private final PaletteEntry indexedColor;
  private final TextureRegion swatchRegion;

  public ColorSwatch(final PaletteEntry indexedColor) {
    Objects.requireNonNull(indexedColor, "indexedColor cannot be null");
    this.indexedColor = indexedColor;
    swatchRegion = GameManager.current().getAssets()
        .r("atlas/project1990.atlas", TextureAtlas.class).d("white");
    z(32.0f);
    p(32.0f);
  }

  @Override
  public void t(Batch batch, float x, float y, float w, float h) {
    // The entry's color is copied into a new Color, so overwriting M here leaves the entry's own
    // color unchanged.
    Color swatchColor = new Color(indexedColor.getColor());
    swatchColor.M = batch.A0().M;
    batch.H(swatchColor);
    batch.l0(swatchRegion, x, y, w, h);
  }
}
