// Stand-in for the libGDX engine: BitmapFont. Nothing is drawn. It reads the line height from a
// BMFont text file (.fnt).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class BitmapFont implements Disposable {
    private final Color color = new Color(1, 1, 1, 1);
    private final BitmapFontData data;

    /** A font with a line height of 16. */
    public BitmapFont() {
        data = new BitmapFontData();
    }

    /**
     * The flip argument is ignored here; in libGDX it flips the glyphs for a y axis that points
     * down.
     */
    public BitmapFont(FileHandle fontFile, boolean flip) {
        data = new BitmapFontData(fontFile);
    }

    public BitmapFontData getData() {
        return data;
    }

    /** getColor */
    public Color A0() {
        return color;
    }

    public void setColor(Color color) {
        this.color.m(color);
    }

    /**
     * Draws nothing and returns nothing here, unlike libGDX, which renders the text and returns
     * its GlyphLayout.
     */
    public void draw(Batch batch, CharSequence text, float x, float y) {
    }

    /** getLineHeight */
    public float m() {
        return data.lineHeight * data.scaleY;
    }

    @Override
    public void dispose() {
    }

    /** BitmapFontData: line height and scale. */
    public static class BitmapFontData {
        float lineHeight = 16;
        float scaleX = 1;
        float scaleY = 1;

        public BitmapFontData() {
        }

        public BitmapFontData(FileHandle fontFile) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(fontFile.read(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.startsWith("common ")) {
                        for (String part : line.trim().split("\\s+")) {
                            if (part.startsWith("lineHeight=")) {
                                lineHeight = Float.parseFloat(part.substring("lineHeight=".length()));
                            }
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                throw new RuntimeException("Error loading font file: " + fontFile, e);
            }
        }

        /** setScale */
        public void m(float scale) {
            scaleX = scale;
            scaleY = scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }
    }
}
