// Stand-in for commons-configuration2 Configuration under its obfuscated name: an
// org.apache.commons.configuration2.Configuration (and so an f_2) with its getter letters.
package f.a.a.b;

import org.apache.commons.configuration2.Configuration;

public interface b_2 extends Configuration, f_2 {

    default int a(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    default int i(String key) {
        return getInt(key);
    }

    default String j(String key) {
        return getString(key);
    }
}
