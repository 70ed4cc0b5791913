// Stand-in for commons-lang3 BooleanUtils under its obfuscated name: hands on to
// org.apache.commons.lang3.BooleanUtils.
package f.a.a.d;

import org.apache.commons.lang3.BooleanUtils;

public final class b_2 {

    private b_2() {
    }

    public static boolean a(String str) {
        return BooleanUtils.toBoolean(str);
    }
}
