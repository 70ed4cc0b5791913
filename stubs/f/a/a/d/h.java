// Stand-in for commons-lang3 Validate under its obfuscated name: each member hands on to
// org.apache.commons.lang3.Validate (the overload that the letter order of 3.9 gives).
package f.a.a.d;

import java.util.Collection;

import org.apache.commons.lang3.Validate;

public final class h {

    private h() {
    }

    public static void a(long start, long end, long value) {
        Validate.inclusiveBetween(start, end, value);
    }

    public static void b(long start, long end, long value, String message) {
        Validate.inclusiveBetween(start, end, value, message);
    }

    public static <T> void c(T start, T end, Comparable<T> value, String message, Object... values) {
        Validate.inclusiveBetween(start, end, value, message, values);
    }

    public static void d(boolean expression, String message, Object... values) {
        Validate.isTrue(expression, message, values);
    }

    public static <T extends CharSequence> T e(T chars, String message, Object... values) {
        return Validate.notBlank(chars, message, values);
    }

    public static <T extends CharSequence> T f(T chars) {
        return Validate.notEmpty(chars);
    }

    public static <T extends CharSequence> T g(T chars, String message, Object... values) {
        return Validate.notEmpty(chars, message, values);
    }

    public static <T extends Collection<?>> T h(T collection, String message, Object... values) {
        return Validate.notEmpty(collection, message, values);
    }

    public static <T> T[] i(T[] array, String message, Object... values) {
        return Validate.notEmpty(array, message, values);
    }

    public static <T> T[] l(T[] array, int index, String message, Object... values) {
        return Validate.validIndex(array, index, message, values);
    }
}
