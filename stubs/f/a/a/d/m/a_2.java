// Stand-in for commons-lang3 time.DurationFormatUtils under its obfuscated name: hands on to
// org.apache.commons.lang3.time.DurationFormatUtils.
package f.a.a.d.m;

import org.apache.commons.lang3.time.DurationFormatUtils;

public final class a_2 {

    private a_2() {
    }

    public static String b(long durationMillis, String format) {
        return DurationFormatUtils.formatDuration(durationMillis, format);
    }
}
