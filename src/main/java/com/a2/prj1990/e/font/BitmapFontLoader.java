/*
 * Asset loader that does all its work in loadSync. It resolves the file name through the resolver
 * given to the constructor, builds a d_2 from that handle with false, applies X(false) and
 * o().m(0.25f), and returns the result. It declares no dependencies and does nothing in the
 * asynchronous step.
 */
package com.a2.prj1990.e.font;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.utils.Array;

public class BitmapFontLoader extends AsynchronousAssetLoader<d_2, BitmapFontParameters> {
    public BitmapFontLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, BitmapFontParameters parameter) {
        return null;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, BitmapFontParameters parameter) {
        
    }

    @Override
    public d_2 loadSync(AssetManager manager, String fileName, FileHandle file, BitmapFontParameters parameter) {
        // The FileHandle argument goes unused; the file is resolved again from fileName.
        FileHandle fontFile=resolve(fileName);
        d_2 font=new d_2(fontFile, false);
        font.X(false);
        font.o().m(0.25f);
        return font;
    }
}
