// Stand-in for libGDX scene2d.ui Skin under its real name (e_2 holds the members). The asset
// manager creates this class, so one object answers both names.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** Skin (real name). */
public class Skin extends e_2 {
  public Skin() {
  }

  public Skin(TextureAtlas atlas) {
    addRegions(atlas);
  }

  /** Reads the skin file, with the atlas of the same name beside it if there is one. */
  public Skin(FileHandle skinFile) {
    FileHandle atlasFile = skinFile.sibling(skinFile.nameWithoutExtension() + ".atlas");
    if (atlasFile.exists()) {
      addRegions(new TextureAtlas(atlasFile));
    }
    load(skinFile);
  }

  public Skin(FileHandle skinFile, TextureAtlas atlas) {
    addRegions(atlas);
    load(skinFile);
  }
}
