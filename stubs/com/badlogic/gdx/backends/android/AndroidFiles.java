// Stand-in for the libGDX engine's Android backend: Files. Internal files are the app's assets,
// local files are under the app's files folder.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.files.FileHandle;

import java.io.File;

public class AndroidFiles implements com.badlogic.gdx.Files {
    private final android.content.res.AssetManager assets;
    private final File localRoot;

    public AndroidFiles(android.content.res.AssetManager assets, File localRoot) {
        this.assets = assets;
        this.localRoot = localRoot;
    }

    @Override
    public b.a.a.s.a_2 internal(String path) {
        return new b.a.a.s.a_2(path, FileHandle.Type.Internal, assets, localRoot);
    }

    @Override
    public b.a.a.s.a_2 local(String path) {
        return new b.a.a.s.a_2(path, FileHandle.Type.Local, assets, localRoot);
    }
}
