// Stand-in for commons-io IOUtils under its obfuscated name: hands on to
// org.apache.commons.io.IOUtils.
package f.a.a.c;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public final class a_2 {

    private a_2() {
    }

    public static String e(InputStream input, String encoding) throws IOException {
        return IOUtils.toString(input, encoding);
    }
}
