package com.a2.prj1990.f.version;

import com.a2.prj1990.format.function.Functions;
import com.a2.prj1990.format.function.Function;

/**
 * Parses a version.
 */
public final class VersionParser implements Function {

    /**
     * {@link VersionParser} (UNIQUE).
     */
    public static final VersionParser PARSER = new VersionParser();

    /**
     * Constructor.
     */
    private VersionParser() {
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
        // The composed function is built from this parser and the after function.
        return Functions.andThen(this, after);
    }

    /**
     * Parses a version.
     *
     * @param input Source (cannot be {@code null}).
     * @return The required result (not {@code null}).
     */
    @Override
    public final Object apply(final Object input) {
        // Any input other than a String fails with ClassCastException. Bad formats throw from
        // Version.of.
        return Version.of((String) input);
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
