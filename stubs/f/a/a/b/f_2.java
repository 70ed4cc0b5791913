// Stand-in for commons-configuration2 ImmutableConfiguration under its obfuscated name: an
// org.apache.commons.configuration2.ImmutableConfiguration with its getBoolean letter.
package f.a.a.b;

import org.apache.commons.configuration2.ImmutableConfiguration;

public interface f_2 extends ImmutableConfiguration {

    default boolean h(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }
}
