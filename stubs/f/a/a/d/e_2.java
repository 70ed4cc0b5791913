// Stand-in for commons-lang3 LocaleUtils under its obfuscated name: hands on to
// org.apache.commons.lang3.LocaleUtils.
package f.a.a.d;

import java.util.Locale;

import org.apache.commons.lang3.LocaleUtils;

public final class e_2 {

    private e_2() {
    }

    public static Locale e(String str) {
        return LocaleUtils.toLocale(str);
    }
}
