/*
 * Holds the editing state: the default palette, an original grid and a working grid, each made by
 * a separate copy() call on the argument. Edits and bounds checks go to the working grid.
 * isModified reports whether the two grids differ according to Objects.equals.
 */
package com.a2.prj1990.client.widget.preview.editor;

import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.avatar.Palette;

import java.util.Objects;

public class AvatarEditorModel implements EditableAvatar {

  private final Palette palette;
  private final AvatarGrid original;
  private final AvatarGrid working;

  /**
   * Creates editor.
   *
   * @param avatar the avarar
   */
  public AvatarEditorModel(AvatarGrid avatar) {
    Objects.requireNonNull(avatar, "avatar cannot be null");
    this.palette = Palette.defaultPalette();
    this.original = avatar.copy();
    this.working = avatar.copy();
  }

  @Override
  public boolean isModified() {
    // This is true as long as the working grid is not equal to the original.
    return !Objects.equals(original, working);
  }

  @Override
  public AvatarGrid getWorkingAvatar() {
    return working;
  }

  @Override
  public Palette getPalette() {
    return palette;
  }

  @Override
  public boolean isInside(int x, int y) {
    return working.isInside(x, y);
  }

  @Override
  public void set(int x, int y, byte colorIndex) {
    working.set(x, y, colorIndex);
  }
}
