// Stand-in for the libGDX engine: PixmapIO. Plain: no image is written, since a Pixmap holds no
// pixels here.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class PixmapIO {
    public static void writePNG(FileHandle file, Pixmap pixmap) {
    }
}
