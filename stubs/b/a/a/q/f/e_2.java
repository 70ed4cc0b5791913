// Stand-in for the libGDX engine: FileHandleResolver (obfuscated name). See FileHandleResolver.
package b.a.a.q.f;

public interface e_2 extends com.badlogic.gdx.assets.loaders.FileHandleResolver {
}
