// Stand-in for the libGDX engine: Gdx (the service locator), obfuscated copy. The Android
// backend (AndroidApplication) sets these fields and com.badlogic.gdx.Gdx to the same objects.
package b.a.a;

public class h {
    /** Gdx.app */
    public static com.badlogic.gdx.Application a;
    /** Gdx.graphics */
    public static com.badlogic.gdx.Graphics b;
    /** Gdx.input */
    public static com.badlogic.gdx.Input d;
    /** Gdx.files */
    public static com.badlogic.gdx.Files e;
    /** Gdx.net */
    public static n f;
    /** Gdx.gl */
    public static com.badlogic.gdx.graphics.GL20 g;
}
