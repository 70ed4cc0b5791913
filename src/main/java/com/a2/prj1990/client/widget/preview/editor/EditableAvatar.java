/*
 * Defines the editing surface that the canvas and strokes work through: the working grid and
 * palette, a bounds check, a cell write by color index, and a modified flag.
 */
package com.a2.prj1990.client.widget.preview.editor;

import com.a2.prj1990.avatar.AvatarGrid;
import com.a2.prj1990.avatar.Palette;

public interface EditableAvatar {
  boolean isModified();

  AvatarGrid getWorkingAvatar();

  Palette getPalette();

  boolean isInside(int x, int y);

  void set(final int x, final int y, byte colorIndex);
}
