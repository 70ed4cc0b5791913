// Stand-in for the libGDX engine: Pixmap (obfuscated name; only its Format is used).
package com.badlogic.gdx.graphics;

public class k {
    /** Pixmap.Format */
    public enum c_2 {
        RGBA8888
    }
}
