// Stand-in for the libGDX engine: FileHandleResolver (real name), file name to FileHandle.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.files.FileHandle;

public interface FileHandleResolver {
    FileHandle resolve(String fileName);
}
