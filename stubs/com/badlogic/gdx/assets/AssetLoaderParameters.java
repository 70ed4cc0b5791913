// Stand-in for the libGDX engine: AssetLoaderParameters, the base of a loader's options.
package com.badlogic.gdx.assets;

public class AssetLoaderParameters<T> {
    public AssetLoaderParameters() {
    }
}
