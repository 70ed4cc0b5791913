// Stand-in for commons-lang3 exception.ExceptionUtils under its obfuscated name: hands on to
// org.apache.commons.lang3.exception.ExceptionUtils.
package f.a.a.d.k;

import org.apache.commons.lang3.exception.ExceptionUtils;

public final class a_2 {

    private a_2() {
    }

    public static String a(Throwable throwable) {
        return ExceptionUtils.getStackTrace(throwable);
    }
}
