// Stand-in for the libGDX engine: AssetDescriptor, one asset to load (file name, type, parameters).
package com.badlogic.gdx.assets;

public class AssetDescriptor<T> {
    public final String fileName;
    public final Class<T> type;
    public final AssetLoaderParameters<T> params;

    public AssetDescriptor(String fileName, Class<T> type) {
        this(fileName, type, null);
    }

    public AssetDescriptor(String fileName, Class<T> type, AssetLoaderParameters<T> params) {
        this.fileName = fileName.replace('\\', '/');
        this.type = type;
        this.params = params;
    }

    @Override
    public String toString() {
        return fileName + ", " + type.getName();
    }
}
