package com.a2.prj1990.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Formats {
    /**
     * Provides a DecimalFormat to format long values as number with a space
     * as thousand separator.
     */
    private static final DecimalFormat SPACED_NUMBER_FORMAT = createSpacedNumberFormat();

    /**
     * Throws so that even reflective instantiation fails; only the static helpers are meant to be
     * used.
     */
    private Formats() {
        throw new IllegalStateException("Utility class");
    }

    private static DecimalFormat createSpacedNumberFormat() {
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator('.');

        // Pattern "#" gives no fraction digits; with grouping of 3, 1234567 formats as "1 234
        // 567".
        final DecimalFormat format = new DecimalFormat("#", symbols);
        format.setGroupingUsed(true);
        format.setGroupingSize(3);

        return format;
    }

    /**
     * Converts the specified size to a more human-readable string.
     * <p>
     * Sample:
     * </p>
     * <ul>
     * <li><code>Formats.humanReadableByteCount(Locale.US, 62, true)</code> = "62 B"</li>
     * <li><code>Formats.humanReadableByteCount(Locale.US, 870, true)</code> = "870 B"</li>
     * <li><code>Formats.humanReadableByteCount(Locale.US, 1_000, true)</code> = "1.0 kB"</li>
     * <li><code>Formats.humanReadableByteCount(Locale.US, 1_500, true)</code> = "1.5 kB"</li>
     * <li><code>Formats.humanReadableByteCount(Locale.US, 42_000, true)</code> = "42.0 kB"</li>
     * </ul>
     *
     * @param locale Locale to use.
     * @param bytes Size to format.
     * @param si Should we use kB (1,000) or KiB (1,024)?
     * @return A human readable string.
     */
    public static String humanReadableByteCount(final Locale locale, final long bytes, final boolean si) {
        final int unit = si ? 1_000 : 1_024;
        if (bytes < unit) {
            return bytes + " B";
        }

        // Number of whole unit steps: 1_500 with si gives log(1500)/log(1000) ≈ 1.06, so exp is 1
        // and the prefix is "k".
        final int exp = (int) (Math.log(bytes) / Math.log(unit));
        // Binary prefixes get an "i", so 2_048 without si yields "2.0 KiB".
        final String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");

        return String.format(locale, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static String formatSpacedNumber(final long number) {
        return SPACED_NUMBER_FORMAT.format(number);
    }

    public static long secondsToMillis(final float seconds) {
        // Fractional milliseconds are cut off toward zero: 1.5F gives 1500.
        return (long) (seconds * 1000.0F);
    }
}
