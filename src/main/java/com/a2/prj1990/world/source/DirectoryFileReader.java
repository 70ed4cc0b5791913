/*
 * Reads files as UTF-8 strings relative to one fixed libGDX directory handle, letting map parsers
 * resolve names against that directory.
 */
package com.a2.prj1990.world.source;

import com.badlogic.gdx.files.FileHandle;

import com.a2.prj1990.f.f0.tile.FileReader;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class DirectoryFileReader implements FileReader {

  private final FileHandle directory;

  public DirectoryFileReader(FileHandle dir) {

    this.directory = Objects.requireNonNull(dir, "dir cannot be null");
  }

  @Override
  public String readFile(String path) {

    // A missing file makes readString throw.
    return directory.child(path).readString(StandardCharsets.UTF_8.name());
  }

}
