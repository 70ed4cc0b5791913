package com.a2.prj1990.f.version;

import com.a2.prj1990.format.function.Functions;
import com.a2.prj1990.format.function.Function;

/**
 * Formats a version.
 */
public final class VersionFormatter implements Function {

    /**
     * {@link VersionFormatter} (UNIQUE).
     */
    public static final VersionFormatter FORMATTER = new VersionFormatter();

    /**
     * Constructor.
     */
    private VersionFormatter() {
        super();
    }

    /**
     * Composes this function with {@code after}.
     *
     * @param after Other function.
     * @return The required result.
     */
    @Override
    public Function andThen(final Function after) {
        // The composed function is built from this formatter and the after function.
        return Functions.andThen(this, after);
    }

    /**
     * Formats a version.
     *
     * @param input Source (cannot be {@code null}).
     * @return The required result (not {@code null}).
     */
    @Override
    public final Object apply(final Object input) {
        // Any input other than a Version fails with ClassCastException.
        return ((Version) input).toString();
    }

    /**
     * Composes {@code before} with this function.
     *
     * @param before Other function.
     * @return The required result.
     */
    @Override
    public Function compose(final Function before) {
        return Functions.compose(this, before);
    }

}
