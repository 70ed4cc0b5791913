// Stand-in for commons-lang3 StringUtils under its obfuscated name: each member hands on to
// org.apache.commons.lang3.StringUtils.
package f.a.a.d;

import org.apache.commons.lang3.StringUtils;

public final class g {

    private g() {
    }

    public static boolean a(CharSequence seq, CharSequence searchSeq) {
        return StringUtils.contains(seq, searchSeq);
    }

    public static boolean c(CharSequence cs1, CharSequence cs2) {
        return StringUtils.equals(cs1, cs2);
    }

    public static boolean f(CharSequence cs) {
        return StringUtils.isBlank(cs);
    }

    public static boolean g(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }

    public static String i(Iterable<?> iterable, char separator) {
        return StringUtils.join(iterable, separator);
    }

    public static String j(Iterable<?> iterable, String separator) {
        return StringUtils.join(iterable, separator);
    }

    public static int o(CharSequence cs) {
        return StringUtils.length(cs);
    }

    public static String p(String str) {
        return StringUtils.lowerCase(str);
    }

    public static String q(char ch, int repeat) {
        return StringUtils.repeat(ch, repeat);
    }

    public static String s(String text, String searchString, String replacement) {
        return StringUtils.replace(text, searchString, replacement);
    }

    public static String[] w(String str, String separatorChars) {
        return StringUtils.split(str, separatorChars);
    }

    public static boolean z(CharSequence str, CharSequence prefix) {
        return StringUtils.startsWith(str, prefix);
    }

    public static String B(String str, int start, int end) {
        return StringUtils.substring(str, start, end);
    }

    public static String C(String str, String separator) {
        return StringUtils.substringAfter(str, separator);
    }

    public static String D(String str, String separator) {
        return StringUtils.substringAfterLast(str, separator);
    }

    public static String E(String str, String separator) {
        return StringUtils.substringBeforeLast(str, separator);
    }

    public static String F(String str) {
        return StringUtils.trim(str);
    }
}
