// Stand-in for log4j-api LogManager under its obfuscated name: g gives a logger with {}
// placeholders (LogManager.getLogger), f one with printf-style messages
// (LogManager.getFormatterLogger).
package f.a.b.a;

import org.apache.logging.log4j.LogManager;

public final class b_2 {

    private b_2() {
    }

    public static c_2 f(Class<?> clazz) {
        return new c_2(LogManager.getFormatterLogger(clazz));
    }

    public static c_2 g(Class<?> clazz) {
        return new c_2(LogManager.getLogger(clazz));
    }
}
