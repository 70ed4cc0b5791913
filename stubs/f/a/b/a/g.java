// Stand-in for log4j-api ThreadContext under its obfuscated name: hands on to
// org.apache.logging.log4j.ThreadContext.
package f.a.b.a;

import org.apache.logging.log4j.ThreadContext;

public final class g {

    private g() {
    }

    public static void c(String key, String value) {
        ThreadContext.put(key, value);
    }

    public static void d(String key) {
        ThreadContext.remove(key);
    }
}
