// Stand-in for the libGDX engine: AssetManager (real name). See b.a.a.q.e_2.
package com.badlogic.gdx.assets;

public class AssetManager extends b.a.a.q.e_2 {
    public AssetManager() {
    }
}
