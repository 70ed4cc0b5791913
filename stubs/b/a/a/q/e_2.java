// Stand-in for the libGDX engine: AssetManager (obfuscated name; the base). Queued assets are
// loaded in queue order, synchronously, by finishLoading (m): texture atlases, I18N bundles,
// skins, fonts, sounds and textures from internal files, or through a loader set with I0. A
// missing file fails the load. Loaded assets are fetched by file name (and type).
package b.a.a.q;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.backends.android.AndroidSound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class e_2 implements Disposable {
    private final b.a.a.q.f.e_2 resolver = fileName -> Gdx.files.internal(fileName);
    private final Map<Class<?>, AsynchronousAssetLoader<?, ?>> loaders = new HashMap<>();
    private final List<AssetDescriptor<?>> queue = new ArrayList<>();
    private final Map<String, Object> assets = new LinkedHashMap<>();

    public e_2() {
    }

    /** getFileHandleResolver: file names are internal files. */
    public b.a.a.q.f.e_2 M() {
        return resolver;
    }

    /** setLoader(type, loader) */
    public <T> void I0(Class<T> type, AsynchronousAssetLoader<T, ?> loader) {
        loaders.put(type, loader);
    }

    /** load(fileName, type) */
    public <T> void x0(String fileName, Class<T> type) {
        B0(fileName, type, null);
    }

    /** load(fileName, type, parameters) */
    public <T> void B0(String fileName, Class<T> type, AssetLoaderParameters<T> parameters) {
        queue.add(new AssetDescriptor<>(fileName, type, parameters));
    }

    /** finishLoading: loads every queued asset; throws when one cannot be loaded. */
    public void m() {
        while (!queue.isEmpty()) {
            AssetDescriptor<?> descriptor = queue.remove(0);
            // An asset queued again under a file name that is already loaded is skipped whatever
            // its type, while libGDX counts a reference and throws when the type differs.
            if (assets.containsKey(descriptor.fileName)) {
                continue;
            }
            try {
                assets.put(descriptor.fileName, load(descriptor));
            } catch (RuntimeException e) {
                throw new RuntimeException("Couldn't load asset: " + descriptor, e);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object load(AssetDescriptor<?> descriptor) {
        String fileName = descriptor.fileName;
        Class<?> type = descriptor.type;
        AsynchronousAssetLoader loader = loaders.get(type);
        if (loader != null) {
            FileHandle file = loader.resolve(fileName);
            requireFile(file);
            AssetManager manager = this instanceof AssetManager ? (AssetManager) this : null;
            // The dependencies this returns are neither queued nor loaded first, unlike libGDX,
            // which loads them before the asset.
            loader.getDependencies(fileName, file, descriptor.params);
            loader.loadAsync(manager, fileName, file, descriptor.params);
            return loader.loadSync(manager, fileName, file, descriptor.params);
        }
        if (com.badlogic.gdx.utils.n.class.isAssignableFrom(type)) {
            b.a.a.q.f.f_2.a_2 parameters = (b.a.a.q.f.f_2.a_2) descriptor.params;
            Locale locale = parameters != null && parameters.locale != null ? parameters.locale : Locale.getDefault();
            return com.badlogic.gdx.utils.n.createBundle(resolver.resolve(fileName), locale);
        }
        FileHandle file = resolver.resolve(fileName);
        requireFile(file);
        if (com.badlogic.gdx.graphics.g2d.m.class.isAssignableFrom(type)) {
            return new TextureAtlas(file);
        }
        if (com.badlogic.gdx.scenes.scene2d.ui.e_2.class.isAssignableFrom(type)) {
            // The real-name class, so that the skin is found under both names.
            return new com.badlogic.gdx.scenes.scene2d.ui.Skin(file);
        }
        if (b.a.a.r.d_2.class.isAssignableFrom(type)) {
            return new AndroidSound(file);
        }
        if (BitmapFont.class.isAssignableFrom(type)) {
            return new BitmapFont(file, false);
        }
        if (Texture.class.isAssignableFrom(type)) {
            // The image file is never read here, since each texture comes from new Texture(0, 0),
            // while libGDX loads the file's pixels.
            return new Texture(0, 0);
        }
        throw new RuntimeException("No loader for type: " + type.getName());
    }

    private static void requireFile(FileHandle file) {
        if (!file.exists()) {
            throw new RuntimeException("File not found: " + file.path() + " (" + file.type() + ")");
        }
    }

    /** get(fileName, type) */
    public <T> T r(String fileName, Class<T> type) {
        Object asset = assets.get(fileName);
        if (asset == null || !type.isInstance(asset)) {
            throw new RuntimeException("Asset not loaded: " + fileName + " (" + type.getName() + ")");
        }
        return type.cast(asset);
    }

    /** get(fileName) */
    @SuppressWarnings("unchecked")
    public <T> T o(String fileName) {
        Object asset = assets.get(fileName);
        if (asset == null) {
            throw new RuntimeException("Asset not loaded: " + fileName);
        }
        return (T) asset;
    }

    public <T> T get(String fileName, Class<T> type) {
        return r(fileName, type);
    }

    public <T> T get(String fileName) {
        return o(fileName);
    }

    /** Disposes every loaded asset and forgets them and the queue. */
    @Override
    public void dispose() {
        for (Object asset : assets.values()) {
            if (asset instanceof Disposable) {
                ((Disposable) asset).dispose();
            }
        }
        assets.clear();
        queue.clear();
    }
}
