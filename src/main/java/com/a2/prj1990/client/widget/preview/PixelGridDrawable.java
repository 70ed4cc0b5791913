/*
 * Renders a PixelGrid stretched over the given bounds, one rectangle per cell. The draw override
 * splits the target width and height evenly among the grid's columns and rows, captures one alpha
 * value from the batch, then iterates the grid. For each cell it looks up the color in the default
 * palette, copies it into a shared tint with that alpha, and passes the skin's "white" region with
 * the cell's rectangle to the batch.
 */
package com.a2.prj1990.client.widget.preview;

import b.a.a.v.a.k.b_2;

import com.a2.prj1990.avatar.Palette;
import com.a2.prj1990.avatar.PixelGrid;
import com.a2.prj1990.client.GameManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Objects;

public class PixelGridDrawable extends b_2 {

  private final PixelGrid avatar;
  /**
   * A single white region serves every cell, so the color of each cell comes only from the tint.
   */
  private final TextureRegion whiteRegion =
      GameManager.current().getAssets().r("skin/ui.json", Skin.class).L("white");
  /**
   * One Color instance is reused for every cell instead of allocating one per pixel.
   */
  private final Color tint;

  /**
   * Creates drawable.
   *
   * @param avatar the avatar to render
   */
  public PixelGridDrawable(PixelGrid avatar) {
    Objects.requireNonNull(avatar, "avatar cannot be null");
    this.avatar = avatar;
    tint = new Color();
  }

  private void drawPixel(
      Palette palette,
      float alpha,
      Batch batch,
      float s,
      float t,
      float w,
      float h,
      int x,
      int y,
      byte idx) {
    Color c = palette.getColor(avatar.get(x, y));
    this.tint.m(c);
    this.tint.M = alpha;
    batch.H(tint);
    // Cell (x, y) starts at the origin plus x cell-widths and y cell-heights.
    batch.l0(whiteRegion, s + x * w, t + y * h, w, h);
  }

  @Override
  public void t(Batch batch, float s, float t, float width, float height) {
    int avatarWidth = avatar.getWidth();
    int avatarHeight = avatar.getHeight();
    // For example, a width of 64 over a 16-column grid gives 4 units per cell.
    float w = width / avatarWidth;
    float h = height / avatarHeight;
    Palette palette = Palette.defaultPalette();
    // This alpha is read once, before the per-cell calls, and then handed unchanged to every cell.
    float alpha = batch.A0().M;
    avatar.iterate(
        (x, y, idx) -> drawPixel(palette, alpha, batch, s, t, w, h, x, y, idx));
  }
}
