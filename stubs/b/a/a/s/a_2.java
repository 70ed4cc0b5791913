// Stand-in for the libGDX engine: FileHandle (obfuscated name). See FileHandle.
package b.a.a.s;

import com.badlogic.gdx.files.FileHandle;

import java.io.File;

public class a_2 extends FileHandle {
    public a_2(String path, Type type, android.content.res.AssetManager assets, File localRoot) {
        super(path, type, assets, localRoot);
    }

    @Override
    protected FileHandle newHandle(String path) {
        return new a_2(path, type, assets, localRoot);
    }
}
