// Stand-in for the libGDX engine: TextureAtlas (obfuscated name; the base). Reads a libGDX .atlas
// text file (pages and named regions, with index for numbered frames) without decoding images:
// each page is a Texture of the page's size, each region its rectangle.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class m implements Disposable {
    private final List<TextureAtlas.AtlasRegion> regions = new ArrayList<>();

    public m() {
    }

    /**
     * Only the text is read; libGDX also loads each page image from the pack file's folder, while
     * here a page is a blank Texture of its size.
     */
    public m(FileHandle packFile) {
        try (Reader reader = new InputStreamReader(packFile.read(), StandardCharsets.UTF_8)) {
            load(reader);
        } catch (IOException e) {
            throw new RuntimeException("Error reading texture atlas file: " + packFile, e);
        }
    }

    protected void load(Reader reader) throws IOException {
        BufferedReader in = new BufferedReader(reader);
        boolean expectPage = true;
        Texture page = null;
        int pageWidth = 0;
        int pageHeight = 0;
        TextureAtlas.AtlasRegion region = null;
        String line;
        while ((line = in.readLine()) != null) {
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                expectPage = true;
                region = null;
                continue;
            }
            int colon = trimmed.indexOf(':');
            if (colon < 0) {
                if (expectPage) {
                    page = null;
                    pageWidth = 0;
                    pageHeight = 0;
                    region = null;
                } else {
                    if (page == null) {
                        page = new Texture(pageWidth, pageHeight);
                    }
                    region = new TextureAtlas.AtlasRegion(page, trimmed);
                    regions.add(region);
                }
                expectPage = false;
                continue;
            }
            String key = trimmed.substring(0, colon).trim();
            String[] values = trimmed.substring(colon + 1).split(",");
            if (region == null) {
                if (key.equals("size")) {
                    pageWidth = Integer.parseInt(values[0].trim());
                    pageHeight = Integer.parseInt(values[1].trim());
                }
                continue;
            }
            // Keys other than these, such as rotate, orig, offset, split and pad, are ignored
            // here, though libGDX reads them.
            switch (key) {
                case "xy":
                    region.regionX = Integer.parseInt(values[0].trim());
                    region.regionY = Integer.parseInt(values[1].trim());
                    break;
                case "size":
                    region.regionWidth = Integer.parseInt(values[0].trim());
                    region.regionHeight = Integer.parseInt(values[1].trim());
                    break;
                case "bounds":
                    region.regionX = Integer.parseInt(values[0].trim());
                    region.regionY = Integer.parseInt(values[1].trim());
                    region.regionWidth = Integer.parseInt(values[2].trim());
                    region.regionHeight = Integer.parseInt(values[3].trim());
                    break;
                case "index":
                    region.index = Integer.parseInt(values[0].trim());
                    break;
                default:
                    break;
            }
        }
    }

    public List<TextureAtlas.AtlasRegion> getRegions() {
        return regions;
    }

    /** findRegion(name): the first region of that name, or null. */
    public a_2 d(String name) {
        for (TextureAtlas.AtlasRegion region : regions) {
            if (region.name.equals(name)) {
                return region;
            }
        }
        return null;
    }

    /** findRegion(name, index), or null. */
    public a_2 e(String name, int index) {
        for (TextureAtlas.AtlasRegion region : regions) {
            if (region.name.equals(name) && region.index == index) {
                return region;
            }
        }
        return null;
    }

    /** findRegions(name): the regions of that name, ordered by index. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public com.badlogic.gdx.utils.a_2 m(String name) {
        Array<TextureAtlas.AtlasRegion> found = new Array<>();
        for (TextureAtlas.AtlasRegion region : regions) {
            if (region.name.equals(name)) {
                found.add(region);
            }
        }
        // Sorting by index and returning the atlas's own region objects happen only here; libGDX
        // keeps file order and returns a new copy of each region.
        found.sort((r1, r2) -> Integer.compare(r1.index, r2.index));
        return found;
    }

    /**
     * Disposes nothing here; libGDX disposes the page textures it loaded.
     */
    @Override
    public void dispose() {
    }

    /** AtlasRegion (obfuscated name; the base). */
    public static class a_2 extends TextureRegion {
        public String name;
        /** The frame number for numbered regions, -1 for others. */
        public int index = -1;

        public a_2(Texture texture, String name) {
            this.texture = texture;
            this.name = name;
        }
    }
}
