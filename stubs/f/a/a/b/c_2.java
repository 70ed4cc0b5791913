// Stand-in for commons-configuration2 ConfigurationConverter under its obfuscated name: like
// ConfigurationConverter.getConfiguration, gives an
// org.apache.commons.configuration2.MapConfiguration over the properties, here one that is a b_2.
package f.a.a.b;

import java.util.Properties;

import org.apache.commons.configuration2.MapConfiguration;

public final class c_2 {

    private c_2() {
    }

    public static b_2 a(Properties props) {
        return new ConvertedConfiguration(props);
    }

    private static final class ConvertedConfiguration extends MapConfiguration implements b_2 {

        ConvertedConfiguration(Properties props) {
            super(props);
        }
    }
}
