// Stand-in for the libGDX engine: TextureAtlas (real name). See m.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class TextureAtlas extends m {
    public TextureAtlas() {
    }

    /**
     * Reads only the region layout; libGDX also loads each page image as a texture.
     */
    public TextureAtlas(FileHandle packFile) {
        super(packFile);
    }

    @Override
    public AtlasRegion d(String name) {
        return (AtlasRegion) super.d(name);
    }

    @Override
    public AtlasRegion e(String name, int index) {
        return (AtlasRegion) super.e(name, index);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Array<AtlasRegion> m(String name) {
        return (Array<AtlasRegion>) super.m(name);
    }

    /** AtlasRegion (real name). */
    public static class AtlasRegion extends m.a_2 {
        public AtlasRegion(Texture texture, String name) {
            super(texture, name);
        }
    }
}
