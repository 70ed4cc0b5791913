// Stand-in for the libGDX engine: I18NBundleLoader and its parameters (the locale). The
// AssetManager (b.a.a.q.e_2) loads bundles with I18NBundle.createBundle.
package b.a.a.q.f;

import com.badlogic.gdx.assets.AssetLoaderParameters;

import java.util.Locale;

public class f_2 {
    /** I18NBundleParameter */
    public static class a_2 extends AssetLoaderParameters<com.badlogic.gdx.utils.n> {
        public final Locale locale;

        public a_2(Locale locale) {
            this.locale = locale;
        }
    }
}
