package com.a2.prj1990.client.widget;

import b.a.a.v.a.k.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;

import java.util.Objects;

/**
 * An image that is backed by a texture region.
 */
public class RegionImage extends d_2 {
  /**
   * Sets the texture region of this image.
   */
  public void setRegion(n region) {
    // A null region fails here with this message rather than later inside l.
    Objects.requireNonNull(region, "region cannot be null");
    f2(new l(region));
  }

  /** setRegion, under the name most callers use. */
  public void h2(n region) {
    setRegion(region);
  }
}
