package com.a2.prj1990.f.version;

import com.a2.prj1990.f.x.p;
import com.a2.prj1990.f.x.q;

/**
 * Formats a version.
 */
public final class VersionFormatter implements q {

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
    public q andThen(final q after) {
        // The composed function is built from this formatter and the after function.
        return p.a(this, after);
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
    public q compose(final q before) {
        return p.b(this, before);
    }

}
