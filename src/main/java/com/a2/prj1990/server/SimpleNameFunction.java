/*
 * Function that maps a Class to its simple name; for example, java.lang.String gives "String". A
 * non-Class argument throws ClassCastException, and chaining goes through Functions. The private
 * constructor makes INSTANCE the only instance.
 */
package com.a2.prj1990.server;

import com.a2.prj1990.format.function.Function;
import com.a2.prj1990.format.function.Functions;

public final class SimpleNameFunction implements Function {
    public static final SimpleNameFunction INSTANCE = new SimpleNameFunction();

    private SimpleNameFunction() {
    }

    @Override
    public Function andThen(final Function after) {
        return Functions.andThen(this, after);
    }

    @Override
    public final Object apply(final Object aClass) {
        return ((Class) aClass).getSimpleName();
    }

    @Override
    public Function compose(final Function before) {
        return Functions.compose(this, before);
    }
}
