// Stand-in for the libGDX engine: AsynchronousAssetLoader. The AssetManager here calls
// getDependencies, loadAsync and loadSync one after the other on the calling thread.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public abstract class AsynchronousAssetLoader<T, P extends AssetLoaderParameters<T>> {
    private final FileHandleResolver resolver;

    public AsynchronousAssetLoader(FileHandleResolver resolver) {
        this.resolver = resolver;
    }

    public FileHandle resolve(String fileName) {
        return resolver.resolve(fileName);
    }

    @SuppressWarnings("rawtypes")
    public abstract Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, P parameter);

    public abstract void loadAsync(AssetManager manager, String fileName, FileHandle file, P parameter);

    public abstract T loadSync(AssetManager manager, String fileName, FileHandle file, P parameter);
}
