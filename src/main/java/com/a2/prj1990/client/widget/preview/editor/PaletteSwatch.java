/*
 * Provides an ImageButton in the "frame-widget" style that keeps its palette entry and shows a
 * ColorSwatch for it in its image.
 */
package com.a2.prj1990.client.widget.preview.editor;

import com.a2.prj1990.avatar.PaletteEntry;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Objects;

public class PaletteSwatch extends ImageButton {
  private final PaletteEntry indexedColor;

  /**
   * Creates button.
   *
   * @param skin         the UI skin
   * @param indexedColor the indexed color
   */
  public PaletteSwatch(Skin skin, PaletteEntry indexedColor) {
    super(skin, "frame-widget");
    Objects.requireNonNull(indexedColor, "indexedColor cannot be null");
    this.indexedColor = indexedColor;
  }

  @Override
  protected void r3() {
    Image swatchButtonImage = n3();
    // The null checks guard both the image and the entry before a swatch is created.
    if (swatchButtonImage != null && indexedColor != null) {
      // A swatch is set only when the image's d2() is null, so repeated calls do not replace an
      // existing one.
      if (swatchButtonImage.d2() == null) {
        n3().f2(new ColorSwatch(indexedColor));
      }
    }
  }

  public PaletteEntry getIndexedColor() {
    return indexedColor;
  }


}
